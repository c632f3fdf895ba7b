package com.solverio.inputmethod.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class MyCommonUtils {

    /** Folder for the app's generated pictures, ending with a separator. */
    public static String getCachePath(Context context) {
        return FileUtils.getExternalCachePath(context);
    }

    /** Shows the picture full screen; a tap closes it. */
    public static void showBigPicView(Context context, String path) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView iv = new ImageView(context);
        iv.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(iv);
        Glide.with(context).load(path).fitCenter().into(iv);
        dialog.show();
    }
}
