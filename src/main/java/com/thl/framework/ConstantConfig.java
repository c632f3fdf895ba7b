/*
 * Holds two static strings that any code can read or reassign.
 */
package com.thl.framework;

public class ConstantConfig {
    public static String UMengAppKey = "YOUR_UMENG_APP_KEY";
    public static String UMengAppSecret = "";
}
