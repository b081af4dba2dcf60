/*
 * Mutable static settings; CrashReporter2.init passes the dump, log-count and library-list values
 * to xcrash.
 */
package com.lanlatix.frame.crash.report;

public final class CrashConfig {
    public static boolean enabled = true;
    public static boolean enableDump;
    public static int logLevel;
    public static String[] nativeLibs;
}
