/*
 * Serves almanac rows, read-only, through a ContentProvider backed by a SQLite table that is
 * filled from a tab-separated asset file when the database is first created. onCreate only builds
 * the helper. The first query opens the database, and that open runs the helper's onCreate, which
 * creates the table and loads every line of the asset. Queries pass projection, selection and
 * arguments straight to SQLite and fall back to the table's default sort order. Insert, delete and
 * update always throw.
 */
package com.tortemex.todaycalendar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.tortemex.todaycalendar.Huangli.Huangli_Table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 提供黄历数据的 ContentProvider：每天一行，日期为 yyyyMMdd 文本。
 */
public class HuangliProvider extends ContentProvider {
    /**
     * Shipped in assets: one day a line, date, 宜 and 忌 separated by tabs.
     */
    private static final String DATA_FILE = "huangli.txt";

    /**
     * Created in onCreate and read by query, which relies on the framework calling onCreate before
     * any query.
     */
    private DatabaseHelper mOpenHelper;

    /**
     * SQLiteOpenHelper calls this helper's onCreate only when the database file does not exist
     * yet, so the asset is loaded only at first creation.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context mContext;

        DatabaseHelper(Context context) {
            super(context, Huangli.DATABASE_NAME, null, Huangli.DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + Huangli_Table.TABLE_NAME + " ("
                    + Huangli_Table._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Huangli_Table.DATE + " TEXT, "
                    + Huangli_Table.YI + " TEXT, "
                    + Huangli_Table.JI + " TEXT)");
            // The asset is read as UTF-8 so the Chinese 宜 and 忌 text survives. Each line becomes
            // one row, inserted in file order.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    mContext.getAssets().open(DATA_FILE), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Columns are taken by position: date, then 宜, then 忌. A line with fewer than
                    // three tab-separated fields throws ArrayIndexOutOfBoundsException, and any
                    // extra fields are ignored.
                    String[] fields = line.split("\t");
                    ContentValues values = new ContentValues();
                    values.put(Huangli_Table.DATE, fields[0]);
                    values.put(Huangli_Table.YI, fields[1]);
                    values.put(Huangli_Table.JI, fields[2]);
                    db.insert(Huangli_Table.TABLE_NAME, null, values);
                }
            } catch (IOException e) {
                // The IOException is rethrown unchecked because onCreate cannot declare it, so it
                // propagates out of the call that opened the database.
                throw new RuntimeException("cannot load " + DATA_FILE, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the database; opening, and filling on first run,
        // happens later inside query.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // A null or empty sortOrder is replaced, so callers that pass none still get the table's
        // default ordering.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = Huangli_Table.DEFAULT_SORT_ORDER;
        }
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor c = db.query(Huangli_Table.TABLE_NAME, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Ties the cursor to the requested uri so that observers registered on it receive change
        // notifications.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gets the same type, since the provider exposes only the one table.
        return Huangli_Table.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider offers no write path; rows reach the table only through the helper.
        throw new UnsupportedOperationException("read only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException("read only: " + uri);
    }
}
