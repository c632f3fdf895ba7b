package com.svg.library.photoEdit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layer over the photo that holds the mark views of a PhotoEditor.
 */
public class PhotoEditorView extends RelativeLayout {
    public PhotoEditorView(Context context) {
        super(context);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
