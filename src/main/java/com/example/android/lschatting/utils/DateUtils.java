/*
 * Parses server date strings and turns a past time into a short Chinese label measured from a
 * given now. getDate builds a new SimpleDateFormat on each call, so no formatter is shared between
 * threads. getStringTime tests its cases from the shortest gap upward: the millisecond constants
 * settle the minute and week limits, and isSameDay settles the calendar-day cases.
 */
package com.example.android.lschatting.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server dates and how long ago something happened.
 */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The date in that pattern, or null when the text isn't one. */
    public static Date getDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getDateTime(String text, String pattern) {
        return getDate(text, pattern);
    }

    /**
     * How long before now the time was: 刚刚, N分钟前, N小时前, 昨天, N天前 within a week, else the
     * date (M月d日 this year, yyyy年M月d日 before).
     */
    public static String getStringTime(Date time, Date now) {
        if (time == null) {
            return "";
        }
        // The difference is in milliseconds. A time later than now gives a negative diff, which
        // falls into the 刚刚 case.
        long diff = now.getTime() - time.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // This is reached only when diff is at least an hour, so the count is at least 1; for
        // example, 150 minutes earlier today gives 2小时前.
        if (isSameDay(time, now)) {
            return diff / HOUR + "小时前";
        }
        Calendar day = Calendar.getInstance();
        day.setTime(now);
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(time, day.getTime())) {
            return "昨天";
        }
        if (diff < 7 * DAY) {
            // The count rounds up to whole days. For example, a diff of 49 hours gives (49 + 23) /
            // 24 = 3天前.
            return (diff + DAY - 1) / DAY + "天前";
        }
        Calendar t = Calendar.getInstance();
        t.setTime(time);
        Calendar n = Calendar.getInstance();
        n.setTime(now);
        // The year is printed only when the time falls in a different calendar year from now.
        String pattern = t.get(Calendar.YEAR) == n.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
