/*
 * BaseNiceDialog built from a title, icon resource and message, using the VIP flag image as its
 * default icon.
 */
package com.solverio.inputmethod.dialog;

import com.common.nicedialog.BaseNiceDialog;
import com.solverio.inputmethod.R;

public class VipHintDialog extends BaseNiceDialog {

    public static VipHintDialog newInstance(String title, int iconRes, String message) {
        return init(new VipHintDialog(), title, iconRes, message);
    }

    @Override
    protected int defaultIcon() {
        return R.mipmap.img_vip_flag;
    }
}
