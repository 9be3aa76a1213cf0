/*
 * Names, in Chinese, the weekday of a given year, 1-based month and day.
 */
package com.tortemex.todaycalendar.util;

import java.util.Calendar;

public class Utils {
    private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六" };

    /**
     * 返回该日期是星期几；month 从 1 开始，与 yyyyMMdd 中的月份相同。
     */
    public static String getWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months count from 0, hence month - 1. Example: (2014, 2, 1) sets month 1, a
        // Saturday, so DAY_OF_WEEK is 7 and the index is 6, which is 星期六.
        calendar.set(year, month - 1, day);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
