/*
 * Helpers for the crash handlers: device info from LocaleUtils, a text trace of a throwable's
 * deepest cause, and a check of whether that cause has a frame in the SDK package.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import app.util.LocaleUtils;

public class CrashUtils {
    public static String getDeviceInfo(Context context) {
        return LocaleUtils.getDeviceInfoJson(context);
    }

    public static String formatStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        Throwable throwable2 = throwable;
        // Only the innermost cause is formatted, so a RuntimeException wrapping an IOException
        // produces only the IOException's frames. Throwable.getCause returns null for a
        // self-cause, so the walk ends there.
        while (throwable2.getCause() != null) {
            throwable2 = throwable2.getCause();
        }
        String excName = throwable2.getClass().getName();
        String excMsg = throwable2.getMessage();
        if (TextUtils.isEmpty(excName)) {
            return null;
        }
        // Output is one "Name: message" line and then one "Class.method() File:line" line per
        // frame, for example "a.B.run() B.java:12". A null message or file name is written as
        // "null".
        StringBuilder appErrorInfo = new StringBuilder(10240);
        appErrorInfo.append(excName);
        appErrorInfo.append(": ");
        appErrorInfo.append(excMsg);
        appErrorInfo.append("\n");
        for (StackTraceElement stackTraceElement : throwable2.getStackTrace()) {
            appErrorInfo.append(stackTraceElement.getClassName());
            appErrorInfo.append(".");
            appErrorInfo.append(stackTraceElement.getMethodName());
            appErrorInfo.append("() ");
            appErrorInfo.append(stackTraceElement.getFileName());
            appErrorInfo.append(":");
            appErrorInfo.append(stackTraceElement.getLineNumber());
            appErrorInfo.append("\n");
        }
        // The starting capacity and the cap are both 10240 characters. A 12000-character trace is
        // cut to its first 10240, which can end partway through a frame.
        if (appErrorInfo.length() >= 10240) {
            return appErrorInfo.toString().substring(0, 10240);
        }
        return appErrorInfo.toString();
    }

    /**
     * True when any frame of the innermost cause is in a class whose name contains
     * "com.talnero.easysdk". Frames of the outer throwables are not checked.
     */
    public static boolean isCausedBySdk(Throwable e) {
        if (e == null) {
            return false;
        }
        Throwable throwable = e;
        while (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        if (TextUtils.isEmpty(throwable.getClass().getName())) {
            return false;
        }
        for (StackTraceElement stack : throwable.getStackTrace()) {
            if (stack.getClassName().contains("com.talnero.easysdk")) {
                return true;
            }
        }
        return false;
    }
}
