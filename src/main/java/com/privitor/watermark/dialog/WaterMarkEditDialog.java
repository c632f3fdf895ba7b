/*
 * Lists one input box for each visible text of a mark group. Confirming applies the typed texts to
 * a copy of the group and passes that copy to the listener.
 */
package com.privitor.watermark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solverio.inputmethod.R;
import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.CellText;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the shown texts of a mark; 确定 hands an edited copy to the listener, the group itself
 * stays as it was.
 */
public class WaterMarkEditDialog extends Dialog {
    private final CellGroup group;
    /**
     * edits and indexes are parallel lists: entry k holds an input box and the position of its
     * text in group.getTexts().
     */
    private final List<EditText> edits = new ArrayList<>();
    private final List<Integer> indexes = new ArrayList<>();
    private OnWaterMarkEditListener onWaterMarkEditListener;

    public WaterMarkEditDialog(Context context, CellGroup group) {
        super(context);
        this.group = group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_water_mark_edit);
        LinearLayout texts = findViewById(R.id.dwme_ll_texts);
        List<CellText> cells = group.getTexts();
        for (int i = 0; i < cells.size(); i++) {
            // Hidden texts get no box; for example, if only texts 0 and 2 are shown, indexes
            // becomes [0, 2].
            if (cells.get(i).isShow()) {
                EditText edit = new EditText(getContext());
                edit.setText(cells.get(i).getContent());
                texts.addView(edit);
                edits.add(edit);
                indexes.add(i);
            }
        }
        findViewById(R.id.dwme_btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dwme_btn_confirm).setOnClickListener(v -> {
            // Editing a copy means cancelling, or a listener that ignores the result, leaves the
            // shown mark unchanged.
            CellGroup copy = group.copy();
            List<CellText> copyTexts = copy.getTexts();
            for (int i = 0; i < edits.size(); i++) {
                // Box k writes back to text indexes[k]; with [0, 2], the second box sets text 2.
                copyTexts.get(indexes.get(i)).setContent(edits.get(i).getText().toString());
            }
            // The dialog closes before the listener runs.
            dismiss();
            if (onWaterMarkEditListener != null) {
                onWaterMarkEditListener.onWaterMarkEditListener(copy);
            }
        });
    }

    public void setOnWaterMarkEditListener(OnWaterMarkEditListener onWaterMarkEditListener) {
        this.onWaterMarkEditListener = onWaterMarkEditListener;
    }

    public interface OnWaterMarkEditListener {
        void onWaterMarkEditListener(CellGroup newCellGroup);
    }
}
