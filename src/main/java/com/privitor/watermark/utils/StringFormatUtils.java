/*
 * Formats epoch milliseconds with a pattern such as timeFormat or dateFormat, in the device's
 * default time zone.
 */
package com.privitor.watermark.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringFormatUtils {
    public static final String timeFormat = "HH:mm";
    public static final String dateFormat = "yyyy-MM-dd";

    public static String getTimeFromMS(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }
}
