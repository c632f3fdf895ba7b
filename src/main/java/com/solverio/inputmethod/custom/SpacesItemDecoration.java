package com.solverio.inputmethod.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Half of the space on each side of an item: neighbours are space apart. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public SpacesItemDecoration(int space) {
        half = space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
