/*
 * Schema for the exception table: the SQL run by the helper's onCreate and the column list its
 * queries use; SQLite assigns the INTEGER PRIMARY KEY _id on insert.
 */
package app.db;

public class ExceptionTable {
    public static String createTableSql = "CREATE TABLE IF NOT EXISTS exception (_id INTEGER PRIMARY KEY,device_info TEXT, exception_info TEXT, language TEXT, merchant_id TEXT, user_info TEXT,env TEXT,retry_cnt INTEGER );";

    public static final String[] columns = new String[]{"_id", "device_info", "exception_info",
            "language", "merchant_id", "user_info", "env", "retry_cnt"};
}
