/*
 * Formats today, or today moved back by some months, as yyyy-MM-dd, and finds the length of a
 * month, all through a Calendar in the default time zone.
 */
package com.solrofen.wenlingsmk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Query-range dates of the trade records ("yyyy-MM-dd").
 */
public class DateHelper {

    public static String getToday() {
        return formatDate(Calendar.getInstance(), "yyyy-MM-dd");
    }

    public static String getDateMonthsBefore(int months) {
        Calendar c = Calendar.getInstance();
        // Calendar clamps the day, so a 31st moved back one month into a 30-day month gives the
        // 30th.
        c.add(Calendar.MONTH, -months);
        return formatDate(c, "yyyy-MM-dd");
    }

    public static String formatDate(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 某月最后一天, month 1..12
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() resets the day to 1, so setting the month cannot overflow from today's day;
        // Calendar months start at 0, hence month - 1.
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
