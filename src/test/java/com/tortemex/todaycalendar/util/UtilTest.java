/*
 * Checks the Chinese lunar names produced by Lunar and the weekday names produced by Utils for
 * fixed dates.
 */
package com.tortemex.todaycalendar.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Dates are parsed with Lunar's shared yyyy年MM月dd日 format, so the test strings must follow
     * that pattern.
     */
    private static String lunar(String day) throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Lunar.chineseDateFormat.parse(day));
        return new Lunar(calendar).toString();
    }

    @Test
    public void lunarNamesLeapMonthsWinterMonthsAndEveryKindOfDay() throws Exception {
        // The cases cover a leap month's 闰 prefix, the fixed names for days 10, 20 and 30, the 冬
        // and 腊 month names, and the 十 and 廿 prefixes.
        assertEquals("正月初一", lunar("2014年01月31日"));
        assertEquals("闰四月初一", lunar("2012年05月21日"));
        assertEquals("四月三十", lunar("2012年05月20日"));
        assertEquals("冬月廿九", lunar("2013年12月31日"));
        assertEquals("腊月二十", lunar("2014年01月20日"));
        assertEquals("正月初十", lunar("2014年02月09日"));
        assertEquals("正月十一", lunar("2014年02月10日"));
        assertEquals("正月十九", lunar("2014年02月18日"));
        assertEquals("正月廿一", lunar("2014年02月20日"));
    }

    @Test
    public void getWeekTakesTheMonthOneBased() {
        // Months here count from 1, as in yyyyMMdd strings, not from 0 as in Calendar.
        assertEquals("星期五", Utils.getWeek(2014, 1, 31));
        assertEquals("星期日", Utils.getWeek(2014, 2, 2));
        assertEquals("星期六", Utils.getWeek(2014, 2, 1));
    }
}
