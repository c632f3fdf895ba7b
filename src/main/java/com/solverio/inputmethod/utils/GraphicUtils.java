/*
 * Screen measurement helpers in pixels.
 */
package com.solverio.inputmethod.utils;

import android.content.Context;
import android.content.res.Resources;

public class GraphicUtils {

    public static int dp2px(float dp) {
        // Uses the system density and rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, and the height is then
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
