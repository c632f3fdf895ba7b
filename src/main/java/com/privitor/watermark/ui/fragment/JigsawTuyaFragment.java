/*
 * Builds a scrolling row of 56 dp cells: an eraser first, then one image for each file in
 * assets/brush. A tap on the eraser calls onEraser. A tap on a brush copies that asset into the
 * cache directory and passes the copied file's path to the listener.
 */
package com.privitor.watermark.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ResourceUtils;
import com.solverio.inputmethod.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;

/**
 * 涂鸦：assets/brush 下的画笔图片和橡皮擦。
 */
public class JigsawTuyaFragment extends Fragment {
    public interface OnItemClickListener {
        void onItemClickListener(String imgPath);

        void onEraser();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each cell is 56 dp square, for example 168 px at density 3.
        int size = (int) (getResources().getDisplayMetrics().density * 56);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView eraser = new TextView(getContext());
        eraser.setText("橡皮擦");
        eraser.setGravity(Gravity.CENTER);
        eraser.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onEraser();
            }
        });
        // The eraser is added before the loop, so it stays first even when the brush folder cannot
        // be read.
        row.addView(eraser, new LinearLayout.LayoutParams(size, size));
        try {
            for (String name : getResources().getAssets().list("brush")) {
                ImageView brush = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // Brushes are spaced a quarter of a cell apart, 14 dp.
                lp.leftMargin = size / 4;
                brush.setImageBitmap(BitmapUtils.getBitmapFromAsset(requireContext(), "brush/" + name));
                brush.setOnClickListener(v -> {
                    // The listener takes a file path, so the brush asset is copied out first.
                    String path = new File(requireContext().getCacheDir(), "brush_" + name).getPath();
                    // When the copy fails, the listener is not called and the tap does nothing.
                    if (ResourceUtils.copyFileFromAssets("brush/" + name, path) && onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(path);
                    }
                });
                row.addView(brush, lp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(row);
        return scroll;
    }
}
