/*
 * BaseNiceDialog built from a title, icon resource and message, using the launcher icon as its
 * default icon.
 */
package com.solverio.inputmethod.dialog;

import com.common.nicedialog.BaseNiceDialog;
import com.solverio.inputmethod.R;

public class CommonWithIconDialog extends BaseNiceDialog {

    public static CommonWithIconDialog newInstance(String title, int iconRes, String message) {
        return init(new CommonWithIconDialog(), title, iconRes, message);
    }

    @Override
    protected int defaultIcon() {
        return R.mipmap.ic_launcher;
    }
}
