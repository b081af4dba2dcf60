/*
 * Every public method ends in writeLog. It drops levels below minLevel (INFO by default, so debug
 * and verbose calls do nothing), prefixes the tag and cuts it to 30 characters. It then builds a
 * line from the local time of day, the thread id, the message and, when given, the stack trace.
 * The time of day comes from timestamp, which subtracts a cached local-midnight base from the
 * current time.
 */
package syvito.util;

import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/*
 * Logging helpers with a tag prefix and a time-of-day timestamp;
 * messages are formatted but not written out.
 */
public final class SdkLog {

    /**
     * Local midnight in epoch milliseconds, computed on first use; 0 means not yet computed.
     */
    public static long clockBaseMillis;
    public static int minLevel = Log.INFO;
    public static String tagPrefix = "SyviToSDK" + ".";

    public static void debug(String tag, String line) {
        log(Log.DEBUG, tag, line);
    }

    public static void debugFormat(String tag, String fmt, Object... args) {
        logf(Log.DEBUG, tag, fmt, args);
    }

    public static void verbose(String tag, String line) {
        log(Log.VERBOSE, tag, line);
    }

    public static void warn(String tag, String line) {
        log(Log.WARN, tag, line);
    }

    public static void error(String tag, String line) {
        log(Log.ERROR, tag, line);
    }

    public static void errorWithCause(String tag, String line, Throwable t) {
        writeLog(Log.ERROR, tag, line, t);
    }

    public static void warnWithCause(String tag, String line, Throwable t) {
        writeLog(Log.WARN, tag, line, t);
    }

    public static void error(String tag, Throwable t) {
        logThrowable(Log.ERROR, tag, t);
    }


    public static void wtf(String tag, String line, Throwable t) {
        writeLog(Log.ASSERT, tag, line, t);
    }

    public static void setMinLevel(int level) {
        minLevel = level;
    }

    public static void log(int level, String tag, String line) {
        writeLog(level, tag, line, null);
    }

    public static void logf(int level, String tag, String fmt, Object... args) {
        // The level is checked before String.format so filtered calls skip the formatting work.
        if (level < minLevel) {
            return;
        }
        String line = String.format(Locale.US, fmt, args);
        log(level, tag, line);
    }

    public static void writeLog(int level, String tag, String line, Throwable e) {
        if (level < minLevel) {
            return;
        }
        tag = tagPrefix + tag;
        // The prefix "SyviToSDK." uses 10 of the 30 characters, so at most 20 characters of the
        // caller's tag survive; "ASSERTION-FAILED" (16) fits whole.
        if (tag.length() > 30) {
            tag = tag.substring(0, 30);
        }
        if (e == null) {
            line = String.format(Locale.US, "%s[%d] %s", timestamp(), Thread.currentThread().getId(), line);
        } else {
            line = String.format(Locale.US, "%s[%d] %s - %s", timestamp(), Thread.currentThread().getId(), line, stackTraceOf(e));
        }

    }

    public static String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static void logThrowable(int level, String tag, Throwable t) {
        // Checked first so filtered calls never build the stack trace string.
        if (level < minLevel) {
            return;
        }
        String line = stackTraceOf(t);
        log(level, tag, line);
    }

    public static void syncClockBase() {
        long ts = System.currentTimeMillis();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(ts);
        // Subtracts the sub-second part and the local seconds since midnight: at 14:05:09.250 that
        // is 250 + 50709 * 1000 ms, which leaves local midnight.
        clockBaseMillis = ts - (ts % 1000)
                - ((cal.get(Calendar.HOUR_OF_DAY) * 60L + cal.get(Calendar.MINUTE)) * 60L + cal.get(Calendar.SECOND)) * 1000L;
    }

    public static String timestamp() {
        if (clockBaseMillis == 0L) {
            syncClockBase();
        }
        // Milliseconds since midnight split into fields: 50709250 gives 14:05:09.250; the % 24
        // wraps hours once the cached base is more than a day old.
        long ts = System.currentTimeMillis() - clockBaseMillis;
        int hour = (int) (ts / (3600 * 1000)) % 24;
        int minute = (int) (ts / (60 * 1000)) % 60;
        int second = (int) (ts / 1000) % 60;
        int milli = (int) (ts % 1000);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hour, minute, second, milli);
    }
}
