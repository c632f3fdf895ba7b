/*
 * BaseNiceDialog built from a title, icon resource and message, with no overrides.
 */
package com.solverio.inputmethod.dialog;

import com.common.nicedialog.BaseNiceDialog;

public class MyDialog extends BaseNiceDialog {

    public static MyDialog newInstance(String title, int iconRes, String message) {
        return init(new MyDialog(), title, iconRes, message);
    }
}
