/*
 * Holds one crash row and converts it to and from the exception table. toContentValues writes
 * every column except _id, so an insert lets SQLite assign the id and an update leaves it
 * unchanged. fromCursor reads every column by name, including _id as a string, and needs a cursor
 * already on a row. The db helper uses that id string for its delete, update and next-older
 * lookups.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;

public class ExceptionRecord {
    /**
     * Null until the record is read from the database; insertRecord does not write the new id
     * back.
     */
    public String recordId;
    /**
     * When written by ExceptionSaveHandler, this holds ExceptionEncoder output, which the uploader
     * sends as stored.
     */
    public String deviceInfo;
    public String exceptionInfo;
    public String language;
    /**
     * ExceptionSaveHandler never sets this field, so rows it writes hold null here.
     */
    public String userInfo;
    public String merchantId;
    /**
     * Build type at save time. The uploader sends it as the access id when it is not empty.
     */
    public String env;
    /**
     * Counts failed upload attempts; the uploader deletes the row once the count reaches 3.
     */
    public int retryCount = 0;

    public static ContentValues toContentValues(ExceptionRecord exceptionRecord) {
        ContentValues values = new ContentValues();
        values.put("device_info", exceptionRecord.getDeviceInfo());
        values.put("exception_info", exceptionRecord.getExceptionInfo());
        values.put("language", exceptionRecord.getLanguage());
        values.put("merchant_id", exceptionRecord.getMerchantId());
        values.put("user_info", exceptionRecord.getUserInfo());
        values.put("env", exceptionRecord.getEnv());
        // The retry count is included so that updateRecord keeps each increment made by the
        // uploader.
        values.put("retry_cnt", exceptionRecord.getRetryCount());
        return values;
    }

    public static ExceptionRecord fromCursor(Cursor cursor) {
        ExceptionRecord exceptionRecord = new ExceptionRecord();
        exceptionRecord.setId(cursor.getString(cursor.getColumnIndex("_id")));
        exceptionRecord.setDeviceInfo(cursor.getString(cursor.getColumnIndex("device_info")));
        exceptionRecord.setExceptionInfo(cursor.getString(cursor.getColumnIndex("exception_info")));
        exceptionRecord.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        exceptionRecord.setMerchantId(cursor.getString(cursor.getColumnIndex("merchant_id")));
        exceptionRecord.setUserInfo(cursor.getString(cursor.getColumnIndex("user_info")));
        exceptionRecord.setEnv(cursor.getString(cursor.getColumnIndex("env")));
        exceptionRecord.setRetryCount(cursor.getInt(cursor.getColumnIndex("retry_cnt")));
        return exceptionRecord;
    }

    public void setExceptionInfo(String exceptionInfo2) {
        this.exceptionInfo = exceptionInfo2;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setRetryCount(int retryCount2) {
        this.retryCount = retryCount2;
    }

    public String getEnv() {
        return this.env;
    }

    public void setDeviceInfo(String deviceInfo2) {
        this.deviceInfo = deviceInfo2;
    }

    public void setEnv(String env2) {
        this.env = env2;
    }

    public String getExceptionInfo() {
        return this.exceptionInfo;
    }

    public String getId() {
        return this.recordId;
    }

    public void setId(String id) {
        this.recordId = id;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public void setLanguage(String language2) {
        this.language = language2;
    }

    public void setMerchantId(String merchantId2) {
        this.merchantId = merchantId2;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(String userInfo2) {
        this.userInfo = userInfo2;
    }

    @Override
    public String toString() {
        // _id and retryCount are not included in this text.
        return "devInfo=" + getDeviceInfo() + " expInfo=" + getExceptionInfo() + " language=" + getLanguage() + " merchantId=" + getMerchantId() + " userInfo=" + getUserInfo() + " env=" + getEnv();
    }
}
