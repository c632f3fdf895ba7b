/*
 * Shows a growing list of copywriting texts, each with a button that puts its text on the
 * clipboard. Pages fetched elsewhere are appended through addCopyWrites. It keeps the earlier rows
 * and announces only the new range, so the RecyclerView animates insertions instead of rebinding
 * everything.
 */
package com.solverio.inputmethod.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.response.CopyWriteTypeVo;
import com.solverio.inputmethod.bean.response.CopyWriteVo;
import com.solverio.inputmethod.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class CopyWriteForPyqAdapter extends RecyclerView.Adapter<CopyWriteForPyqAdapter.Holder> {
    private final Context context;
    private final List<CopyWriteVo> list = new ArrayList<>();

    public CopyWriteForPyqAdapter(CopyWriteTypeVo typeVo, Context context) {
        this.context = context;
    }

    public void addCopyWrites(List<CopyWriteVo> beans) {
        // The old size is the first new position. With 20 rows and a page of 10, positions 20 to
        // 29 are inserted; an empty page inserts nothing.
        int start = list.size();
        list.addAll(beans);
        notifyItemRangeInserted(start, beans.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_copy_write_pyq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The text is captured per bind and the click listener is set again each time. Otherwise a
        // recycled holder would copy the text of the row it showed before.
        final String content = list.get(position).getContent();
        holder.contentView.setText(content);
        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("copywrite", content));
                MyUtils.showToast(context, "已复制");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView contentView;
        final View copyView;

        Holder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_copy_write_content);
            copyView = itemView.findViewById(R.id.tv_copy_write_copy);
        }
    }
}
