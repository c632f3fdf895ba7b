/*
 * Wraps one activity to adjust its status bar; setStatusBarTransparent returns the same object so
 * setTextBlack can be chained after it.
 */
package com.thl.framework.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class StatusBarTransluteUtils {

    private final Activity activity;

    private StatusBarTransluteUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarTransluteUtils newInstance(Activity activity) {
        return new StatusBarTransluteUtils(activity);
    }

    public StatusBarTransluteUtils setStatusBarTransparent() {
        // The window must draw system bar backgrounds for setStatusBarColor to have any effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        return this;
    }

    public void setTextBlack(boolean black) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Toggles only the light-status-bar bit, which turns status bar icons dark, and keeps
        // every other visibility flag.
        decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
