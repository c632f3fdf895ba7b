/*
 * Makes the CompoundButton children of a LinearLayout behave as one radio group when check is
 * called.
 */
package com.solverio.inputmethod.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose CompoundButton children act as one radio group.
 */
public class MultiRadioGroup extends LinearLayout {

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void check(int id) {
        // Only direct children are examined, so buttons inside nested layouts are skipped. An id
        // that matches no child leaves all buttons unchecked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child.getId() == id);
            }
        }
    }
}
