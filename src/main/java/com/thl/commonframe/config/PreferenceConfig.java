/*
 * Reads and writes values in one private preferences file named app_config, choosing the typed
 * getter from the requested class and the typed setter from the value's runtime type.
 */
package com.thl.commonframe.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.solverio.inputmethod.MyApplication;

/**
 * App preferences. An absent key reads as false, 0 or null.
 */
public class PreferenceConfig {

    private static SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> clazz) {
        SharedPreferences sp = getPreferences();
        // Primitive and boxed class objects both work, so boolean.class and Boolean.class read the
        // same way.
        if (clazz == boolean.class || clazz == Boolean.class) {
            return (T) Boolean.valueOf(sp.getBoolean(key, false));
        }
        if (clazz == int.class || clazz == Integer.class) {
            return (T) Integer.valueOf(sp.getInt(key, 0));
        }
        // Any other class falls through to getString, so the result is a String or null whatever T
        // is.
        return (T) sp.getString(key, null);
    }

    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types are stored as text: a Long 5 becomes "5" and can then be read only as a
            // string.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
