/*
 * SQLite store for crash records, reached through one lazily created shared helper over a
 * version-1 database with a single exception table. insertRecord writes rows, and
 * queryRecordBefore reads them newest first, one at a time. updateRecord rewrites rows and
 * deleteRecord removes them. The data methods are synchronized on the shared instance, so the
 * saving handler and the upload thread take turns on the database.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnero.easysdk.device.AndroidUtils;

import com.lanlatix.frame.util.AppUtil;

public class ExceptionDbHelper extends SQLiteOpenHelper {
    public static ExceptionDbHelper instance = null;

    public ExceptionDbHelper(Context context) {
        // The database has a fixed file name, the default cursor factory and schema version 1.
        // onUpgrade is empty, so raising the version would leave the existing table as it is.
        super(context, "SHAREitEasySDK.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    public static ExceptionDbHelper getInstance() {
        if (instance == null) {
            synchronized (ExceptionDbHelper.class) {
                if (instance == null) {
                    instance = new ExceptionDbHelper(AppUtil.INSTANCE.getAppContext());
                }
            }
        }
        return instance;
    }

    public synchronized ExceptionRecord queryRecordBefore(String currentId) {
        Cursor cursor;
        Cursor cursor2;
        ExceptionRecord result = null;
        cursor = null;
        try {
            // An empty or null id selects the row with the highest _id; otherwise the query
            // returns the highest _id strictly below the given one, limit 1. Example: with rows 3,
            // 7 and 9, "9" returns row 7 and "3" returns null.
            cursor2 = getReadableDatabase().query("exception", ExceptionTable.columns, TextUtils.isEmpty(currentId) ? null : "_id < ?", TextUtils.isEmpty(currentId) ? null : new String[]{currentId}, (String) null, (String) null, "_id DESC", String.valueOf(1));
            cursor = cursor2;
            if (cursor.moveToNext()) {
                result = ExceptionRecord.fromCursor(cursor);
            }
        } catch (Exception e) {
            AndroidUtils.closeCursor(cursor);
            return null;
        } catch (Throwable th) {
            AndroidUtils.closeCursor(cursor);
            throw th;
        }
        AndroidUtils.closeCursor(cursor);
        return result;
    }

    public synchronized boolean insertRecord(ExceptionRecord exceptionRecord) {
        ContentValues values = ExceptionRecord.toContentValues(exceptionRecord);
        try {
            // insert returns -1 on failure, and a SQLiteException also maps to false, so callers
            // only ever see a boolean.
            if (getWritableDatabase().insert("exception", (String) null, values) != -1) {
                return true;
            }
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    public synchronized ExceptionRecord queryLatestRecord() {
        return queryRecordBefore((String) null);
    }

    public synchronized boolean deleteRecord(String id) {
        boolean z;
        try {
            // An empty id deletes nothing and returns false. true means at least one row matched
            // the id.
            if (TextUtils.isEmpty(id)) {
                z = false;
            } else if (getReadableDatabase().delete("exception", "_id = ?", new String[]{id}) != 0) {
                z = true;
            } else {
                z = false;
            }
        } catch (SQLException e) {
            z = false;
        }
        return z;
    }

    public synchronized boolean updateRecord(ExceptionRecord exceptionRecord) {
        try {
            // The update matches on the record's id string. A record never read from the database
            // has a null id.
            if (getReadableDatabase().update("exception", ExceptionRecord.toContentValues(exceptionRecord), "_id = ?", new String[]{exceptionRecord.getId()}) > 0) {
                return true;
            }
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The framework calls this once, when the database file is first created.
            db.execSQL(ExceptionTable.createTableSql);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
