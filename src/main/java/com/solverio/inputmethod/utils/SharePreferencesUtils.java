/*
 * Reads and writes one int per key in a private SharedPreferences file named by the caller; a
 * missing key reads as 0, and apply() writes without waiting.
 */
package com.solverio.inputmethod.utils;

import android.content.Context;

public class SharePreferencesUtils {

    /** The stored value, 0 when absent. */
    public static int getIntValue(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putIntValue(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
