package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times for display. The server sends times as seconds since the epoch, in text.
 */
public class DateUtils {
    private static final long MINUTE = 60, HOUR = 3600, DAY = 86400;

    /** Now, in whole seconds, as the server's timestamps read (the device's clock). */
    public static String getServerTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Seconds in text to milliseconds; 0 when empty or not a number. */
    public static long toMillis(String seconds) {
        return NumberUtils.parseLong(seconds) * 1000L;
    }

    public static long toSeconds(long millis) {
        return millis / 1000L;
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(String seconds, String pattern) {
        return format(toMillis(seconds), pattern);
    }

    /** A skeleton such as "MMMMy" or "eeeMMMMd", laid out the way the context's language writes dates. */
    public static String formatWithLocale(Context context, String seconds, String skeleton) {
        Locale locale = context.getResources().getConfiguration().locale;
        String pattern = DateFormat.getBestDateTimePattern(locale, skeleton);
        return new SimpleDateFormat(pattern, locale).format(new Date(toMillis(seconds)));
    }

    /** Text in the pattern (e.g. "2024-05-01" with "yyyy-MM-dd") to seconds, as text; "0" when it does not match. */
    public static String timeString2UnixTimeStamp(String text, String pattern) {
        try {
            return String.valueOf(toSeconds(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime()));
        } catch (ParseException e) {
            return "0";
        }
    }

    /** How long ago: "刚刚" within a minute, then "5分钟前", "3小时前", the date this year ("05-01"), or "2023-05-01". */
    public static String formatTime(Context context, long seconds) {
        long ago = toSeconds(System.currentTimeMillis()) - seconds;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000L);
        return format(seconds * 1000L, now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd");
    }

    public static String formatTime(Context context, String seconds) {
        return formatTime(context, NumberUtils.parseLong(seconds));
    }

    /** The day, "2024-05-01". */
    public static String formatDate(Context context, long seconds) {
        return format(seconds * 1000L, "yyyy-MM-dd");
    }

    public static String formatDate(Context context, String seconds) {
        return formatDate(context, NumberUtils.parseLong(seconds));
    }

    /** The day with this separator between year, month and day: "2024.05.01" for ".". */
    public static String formatTimestamp(String seconds, String separator) {
        return format(seconds, "yyyy'" + separator + "'MM'" + separator + "'dd");
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Time left as "01:02:03"; hours are not wrapped at 24, so 90,000 s gives "25:00:00". */
    public static String formatCountdown(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / HOUR, s % HOUR / MINUTE, s % MINUTE);
    }

    /** Time left until the deadline (in milliseconds), as formatCountdown(long). */
    public static String formatCountdown(Context context, long deadlineMillis) {
        return formatCountdown(deadlineMillis - System.currentTimeMillis());
    }

    /**
     * Time left until the deadline (in seconds) as amount and unit: {"3", "天"}, {"5", "小时"} or
     * {"10", "分钟"} (at least 1); {"", ""} once it has passed.
     */
    public static String[] getRemainingTimeParts(Context context, long deadlineSeconds) {
        long left = deadlineSeconds - toSeconds(System.currentTimeMillis());
        if (left <= 0) {
            return new String[]{"", ""};
        } else if (left >= DAY) {
            return new String[]{String.valueOf(left / DAY), "天"};
        } else if (left >= HOUR) {
            return new String[]{String.valueOf(left / HOUR), "小时"};
        }
        return new String[]{String.valueOf(Math.max(1, left / MINUTE)), "分钟"};
    }

    /** A length in seconds as "03:25", or "1:02:05" from an hour up. */
    public static String formatDuration(String seconds) {
        long s = NumberUtils.parseLong(seconds);
        return s >= HOUR ? String.format(Locale.US, "%d:%02d:%02d", s / HOUR, s % HOUR / MINUTE, s % MINUTE)
                : String.format(Locale.US, "%02d:%02d", s / MINUTE, s % MINUTE);
    }
}
