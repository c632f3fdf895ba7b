/*
 * BaseNiceDialog with a title and message, icon resource 0, and a fixed card colour parsed from a
 * hex string.
 */
package com.solverio.inputmethod.dialog;

import android.graphics.Color;

import com.common.nicedialog.BaseNiceDialog;

public class RectangleDialog extends BaseNiceDialog {

    public static RectangleDialog newInstance(String title, String message) {
        return init(new RectangleDialog(), title, 0, message);
    }

    @Override
    protected int cardColor() {
        return Color.parseColor("#F5F5F5");
    }
}
