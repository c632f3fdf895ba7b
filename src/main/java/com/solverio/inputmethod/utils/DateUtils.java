package com.solverio.inputmethod.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Permanent VIP: an expiry date in the year 2099 or later. */
    public static boolean isLongVip(String vipExpireDate) {
        Date date = parse(vipExpireDate);
        return date != null && !date.before(parse("2099-01-01"));
    }

    /** True when the day has passed, or the date is missing or unreadable. */
    public static boolean isPast(String date) {
        Date d = parse(date);
        return d == null || d.before(parse(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
    }
}
