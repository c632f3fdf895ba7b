/*
 * A text page for the collage: the trimmed input, if not empty, is sent as a new text mark, and
 * the input box is then cleared.
 */
package com.privitor.watermark.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privitor.watermark.dialog.WaterChooseInterface;
import com.solverio.inputmethod.utils.MyUtils;
import com.svg.library.svgmarkloader.cell.CellText;

/**
 * 拼图的文字页：输入文字后添加为文字水印。
 */
public class JigsawWordFragment extends Fragment {
    private WaterChooseInterface waterChooseInterface;

    /**
     * The no-argument constructor lets the system re-create the fragment; the interface then comes
     * from the host in onAttach.
     */
    public JigsawWordFragment() {
    }

    public JigsawWordFragment(WaterChooseInterface waterChooseInterface) {
        this.waterChooseInterface = waterChooseInterface;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An interface given to the constructor takes priority; otherwise the host context is used
        // if it implements WaterChooseInterface.
        if (waterChooseInterface == null && context instanceof WaterChooseInterface) {
            waterChooseInterface = (WaterChooseInterface) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        input.setHint("请输入文字");
        Button add = new Button(getContext());
        add.setText("添加");
        add.setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty and shows the hint
            // toast.
            String word = input.getText().toString().trim();
            if (TextUtils.isEmpty(word)) {
                MyUtils.showToast("请输入文字");
                return;
            }
            waterChooseInterface.onTextSelect(new CellText(0, word));
            // Clearing the box after adding lets the next word be typed straight away.
            input.setText("");
        });
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(add);
        return root;
    }
}
