package com.app.jiaoji.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are formatted and parsed in the device's time zone.
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the same pattern as {@link #getCurrentTime()}.
     */
    public static String getTime(long millis) {
        return getTime(millis, DEFAULT_PATTERN);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String getTime2(long millis) {
        return getTime(millis, "yyyy-MM-dd");
    }

    public static String getCurrentTime(String pattern) {
        return getTime(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentTime() {
        return getCurrentTime(DEFAULT_PATTERN);
    }

    /**
     * 1 when date1 is later than date2, -1 when earlier, 0 when equal or either does not parse.
     */
    public static int compareDate(String date1, String date2, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            return Long.signum(format.parse(date1).getTime() - format.parse(date2).getTime());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "HH:mm:ss" parsed on 1970-01-01 in the device's zone: at UTC+8, "08:30:00" gives 1 800 000.
     * Shop hours (BusinessHoursData.open/close) use the same basis. 0 if it does not parse.
     */
    public static long getTimestamp(String time) {
        try {
            return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The time of day of now on the basis of {@link #getTimestamp(String)}.
     */
    public static long getTodayTime(long now) {
        return getTimestamp(getTime(now, "HH:mm:ss"));
    }

    /**
     * Weekday of a millisecond string, e.g. "周一".
     */
    public static String getWeekStr(String millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(millis));
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * True when now ("yyyy-MM-dd HH:mm:ss") is less than the given hours after start.
     */
    public static boolean judgmentDate(String start, String now, int hours) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
            return format.parse(now).getTime() - format.parse(start).getTime() < hours * 3600000L;
        } catch (Exception e) {
            return false;
        }
    }
}
