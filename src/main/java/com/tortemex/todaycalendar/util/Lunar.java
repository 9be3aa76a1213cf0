/*
 * Names a Gregorian date's Chinese-calendar month and day in Chinese, such as 闰四月初一, using ICU's
 * ChineseCalendar for the conversion.
 */
package com.tortemex.todaycalendar.util;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 农历日期：由公历日期经 ChineseCalendar 换算出农历的月、日及是否闰月。
 */
public class Lunar {
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Indexed by ChineseCalendar.MONTH, which counts from 0, so 0 gives 正 and 11 gives 腊.
     */
    private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六",
            "七", "八", "九", "十", "冬", "腊" };
    private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
    private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六",
            "七", "八", "九" };

    private final int month;
    private final int day;
    private final boolean leap;

    public Lunar(Calendar cal) {
        ChineseCalendar chinese = new ChineseCalendar(cal.getTime());
        month = chinese.get(ChineseCalendar.MONTH);
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * Builds the name from a tens prefix and a unit digit. For example, 21 gives DAY_TENS[2] 廿
     * plus DAY_UNITS[0] 一, which is 廿一. Days 10, 20 and 30 are fixed strings because day % 10 - 1
     * would be -1 for them.
     */
    private static String dayName(int day) {
        switch (day) {
        case 10:
            return "初十";
        case 20:
            return "二十";
        case 30:
            return "三十";
        default:
            return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
        }
    }

    @Override
    public String toString() {
        // A leap month gets the 闰 prefix before the month name.
        return (leap ? "闰" : "") + MONTH_NAMES[month] + "月" + dayName(day);
    }
}
