/*
 * Holds the constants that name the provider authority, the database file and its version, and one
 * table's URI, MIME types, sort order and column names; the content URI is built from the
 * authority, so changing the authority changes it too.
 */
package com.tortemex.todaycalendar;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 声明及定义数据库常量
 */
public class Nongli {

    /**
     * Nongli ContentProvider 的标识
     */
    public static final String AUTHORITY = "com.tortemex.nongli";

    /**
     * Nongli 数据库的名字
     */
    public static final String DATABASE_NAME = "nongli.db";
    /**
     * Nongli 数据库的版本号
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Nongli 数据库结构说明文件
     */
    public static final class Nongli_Table implements BaseColumns {

        /**
         * 表本身的 content uri
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/nongli");
        /**
         * Type for a set of rows; the single-row type below differs only in its dir versus item
         * segment.
         */
        public static final String CONTENT_TYPE = "vnd.android.dir/vnd.ifeng.nongli";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.item/vnd.ifeng.nongli";
        /**
         * Sorts ascending by the _id column inherited from BaseColumns.
         */
        public static final String DEFAULT_SORT_ORDER = "_id ASC";

        /**
         * 表名
         */
        public static final String TABLE_NAME = "nongli";

        public static final String DATE = "date";
        public static final String NONGLI = "nongli";
        public static final String GANZHI = "ganzhi";
        public static final String WEEK = "week";
        public static final String YI = "yi";
        public static final String JI = "ji";
    }
}
