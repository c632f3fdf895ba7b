package com.solverio.inputmethod.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

public class ImeUtils {

    /** An input method of this app is enabled in the system settings. */
    public static boolean isActiveIME(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The default input method is one of this app. */
    public static boolean isDefaultIME(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName component = id == null ? null : ComponentName.unflattenFromString(id);
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    /** Opens the system settings where input methods are enabled. */
    public static void addInputMethod(Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
