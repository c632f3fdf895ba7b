/*
 * Reads the asset appConfig.properties as UTF-8 once and returns the same cached Properties on
 * every later call.
 */
package com.privitor.watermark.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * assets/appConfig.properties, loaded once.
 */
public class PropertyConfig {
    private static Properties appConfig;

    /**
     * Synchronized so that concurrent first calls load the file only once. On an IOException the
     * empty or partly filled Properties stays cached and is never reloaded.
     */
    public static synchronized Properties getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new Properties();
            try (InputStream in = context.getAssets().open("appConfig.properties")) {
                appConfig.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return appConfig;
    }
}
