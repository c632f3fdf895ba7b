/*
 * Shows three crop choices as a row of text items and reports the tapped one to the listener.
 */
package com.privitor.watermark.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The crop page: 1:1, 4:3 and free crop are positions 1, 2 and 3.
 */
public class CropFragment extends Fragment {
    private OnCropClick onCropClick;

    public interface OnCropClick {
        void onCropClick(int position);
    }

    public void setOnCropClick(OnCropClick onCropClick) {
        this.onCropClick = onCropClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return WaterMarkChildFragment.itemList(getContext(), new String[]{"1:1", "4:3", "自由"}, (position, obj) -> {
            if (onCropClick != null) {
                // Item indexes start at 0, so one is added; tapping "4:3" at index 1 reports 2.
                onCropClick.onCropClick(position + 1);
            }
        });
    }
}
