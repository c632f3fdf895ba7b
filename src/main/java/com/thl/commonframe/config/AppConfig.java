/*
 * Static strings addressing anchors within one HTML page bundled in the app's assets; they are not
 * final, so any code can reassign them.
 */
package com.thl.commonframe.config;

/**
 * Addresses of the app's policy pages.
 */
public class AppConfig {
    public static String url_private = "file:///android_asset/policy.html#privacy";
    public static String url_third = "file:///android_asset/policy.html#third";
    public static String url_agreement = "file:///android_asset/policy.html#agreement";
    public static String url_list = "file:///android_asset/policy.html#list";
}
