package com.svg.library.photoEdit;

import android.view.View;

import com.svg.library.svgmarkloader.cell.CellGroup;

public interface OnPhotoEditorListener {
    /** A mark was selected: its alpha (0..1) for the alpha bar. */
    void onAlphaSeek(float alpha);

    /** The selected template mark was tapped again. */
    void onEditWater(View view, CellGroup group);

    /** true: a mark was selected; false: a tap on empty space. */
    void onCheckedWater(boolean checked);
}
