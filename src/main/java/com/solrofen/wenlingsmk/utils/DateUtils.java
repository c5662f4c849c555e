/*
 * Builds two parallel eight-entry lists for the same run of days starting today, one of MM-dd
 * dates and one of weekday names, each from its own Calendar; StringYear formats the current year.
 */
package com.solrofen.wenlingsmk.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the doctor-booking week strip: entry 0 is today, entries 1 to 7 the next seven days.
 */
public class DateUtils {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 今天及其后七天 "MM-dd"
     */
    public static List<String> getSevendate() {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // i runs from 0 to 7 inclusive, which gives eight dates.
        for (int i = 0; i <= 7; i++) {
            list.add(format.format(c.getTime()));
            // Adding to DAY_OF_MONTH carries over month and year ends.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 对应的星期
     */
    public static List<String> get7week() {
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i <= 7; i++) {
            // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting one indexes
            // WEEKS, which starts at 周日.
            list.add(WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1]);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 当前年份 "yyyy"
     */
    public static String StringYear() {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(Calendar.getInstance().getTime());
    }
}
