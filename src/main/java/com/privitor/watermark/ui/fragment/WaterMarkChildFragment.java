/*
 * Shows one tappable name per ConstantFilters entry and reports the tapped index as the filter
 * position. itemList also builds the crop and watermark rows. Its listener gets each item's index
 * and name.
 */
package com.privitor.watermark.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privitor.watermark.constant.ConstantFilters;
import com.solverio.inputmethod.listener.IItemOnClickedListener;

/**
 * The filter page: one item per ConstantFilters entry.
 */
public class WaterMarkChildFragment extends Fragment {
    private OnFilterClick onFilterClick;

    public interface OnFilterClick {
        void onFilterClick(int position);
    }

    public void setOnFilterClick(OnFilterClick onFilterClick) {
        this.onFilterClick = onFilterClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reported position indexes ConstantFilters.FILTERS, since NAMES and FILTERS share
        // their order.
        return itemList(getContext(), ConstantFilters.NAMES, (position, obj) -> {
            if (onFilterClick != null) {
                onFilterClick.onFilterClick(position);
            }
        });
    }

    /**
     * A horizontal row of text items; a tap reports the item's position and name.
     */
    static View itemList(Context context, String[] names, IItemOnClickedListener listener) {
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 12 dp on every side, for example 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextSize(15);
            item.setPadding(pad, pad, pad, pad);
            // Each item keeps its own copy of the index, so a tap reports that item's position
            // rather than the loop's final value.
            final int position = i;
            item.setOnClickListener(v -> listener.onClick(position, names[position]));
            row.addView(item);
        }
        // The row goes inside a horizontal scroll view, so a list wider than the screen can be
        // scrolled.
        scrollView.addView(row);
        return scrollView;
    }
}
