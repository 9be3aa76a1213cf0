/*
 * Constants that the huangli content provider and its callers share: the database name and
 * version, the provider authority, and, for the single table, its content URI, MIME types, default
 * sort order and column names.
 */
package com.tortemex.todaycalendar;

import android.net.Uri;
import android.provider.BaseColumns;

public class Huangli {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "huangli.db";
    public static final String AUTHORITY = "com.tortemex.huangli";

    public static final class Huangli_Table implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + '/' + Huangli_Table.TABLE_NAME);
        public static final String TABLE_NAME = "huangli";
        public static final String DEFAULT_SORT_ORDER = "date ASC";
        public static final String CONTENT_TYPE = "vnd.android.dir/vnd.ifeng.huangli";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.item/vnd.ifeng.huangli";
        
        public static final String DATE = "date";
        public static final String YI = "y";
        public static final String JI = "j";
    }
}
