/*
 * Checks the provider through the app's ContentResolver. The bundled asset rows come back in date
 * order, a selection picks one day's 宜 and 忌, getType returns the table type, and inserts are
 * refused.
 */
package com.tortemex.todaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.tortemex.todaycalendar.Huangli.Huangli_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuangliProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesTheBundledDaysInDateOrderAndOneDayBySelection() {
        StringBuilder dates = new StringBuilder();
        // No sort order is passed, so the provider's default order is what puts these dates in
        // ascending order.
        try (Cursor all = resolver.query(Huangli_Table.CONTENT_URI, null, null, null, null)) {
            while (all.moveToNext()) {
                dates.append(all.getString(all.getColumnIndexOrThrow(Huangli_Table.DATE))).append(' ');
            }
        }
        assertEquals("20140128 20140129 20140130 20140131 20140201 20140202 20140203 ", dates.toString());

        // The date is written into the selection as a quoted literal with no selection arguments,
        // and exactly one row must match.
        try (Cursor day = resolver.query(Huangli_Table.CONTENT_URI, null,
                "'20140131' = " + Huangli_Table.DATE, null, null)) {
            assertEquals(1, day.getCount());
            day.moveToFirst();
            assertEquals("祭祀 祈福 会亲友", day.getString(day.getColumnIndexOrThrow(Huangli_Table.YI)));
            assertEquals("开市 动土 安床", day.getString(day.getColumnIndexOrThrow(Huangli_Table.JI)));
        }
        assertEquals(Huangli_Table.CONTENT_TYPE, resolver.getType(Huangli_Table.CONTENT_URI));
    }

    @Test
    public void refusesWrites() {
        // The resolver passes the provider's UnsupportedOperationException through to the caller.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.insert(Huangli_Table.CONTENT_URI, new ContentValues()));
    }
}
