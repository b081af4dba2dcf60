/*
 * Turns tombstone text into short grouping strings. formatBacktrace condenses backtrace lines
 * frame by frame, findCrashLib picks the app library involved, formatThreadName strips numbering
 * from thread names and buildTag reduces Java stack lines to their last dotted segment. App
 * libraries are recognised by file name against nativeLibNames, listed from the app's native
 * library directory on first use. stackBuilder is shared by formatBacktrace and buildTag, and
 * frameBuilder is used by formatFrameLine, so calls must not overlap across threads.
 */
package com.lanlatix.frame.crash.report;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatix.frame.util.AppUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NativeStackParser {
    public static transient StringBuilder stackBuilder = new StringBuilder(512);
    public static transient StringBuilder frameBuilder = new StringBuilder(64);
    /**
     * File names in the app's native library directory, loaded on demand. It stays null if loading
     * fails or the listing returns null, so a later call tries again.
     */
    public static String[] nativeLibNames;

    public static String formatBacktraceTop10(String backtrace) {
        return formatBacktrace(backtrace, 10);
    }

    /**
     * Formats at most maxCount lines through formatFrameLine and joins the results, each already
     * ending in $. Lines that format to nothing still count toward the limit, and any exception
     * gives an empty string.
     */
    public static String formatBacktrace(String backtrace, int maxCount) {
        try {
            if (TextUtils.isEmpty(backtrace)) {
                return "";
            } else {
                // Loading failures are ignored here; formatFrameLine then never prefixes
                // addresses, because inArray returns false for a null list.
                if (nativeLibNames == null) {
                    try {
                        Context application = AppUtil.INSTANCE.getApplication();
                        nativeLibNames = new File(application.getApplicationInfo().nativeLibraryDir).list();
                    } catch (Exception e) {
                    }
                }

                stackBuilder.setLength(0);
                String[] lines = backtrace.split("\n");
                if (lines.length <= 0) {
                    return stackBuilder.toString();
                } else {
                    int count = 0;
                    String[] array = lines;
                    int length = lines.length;

                    for (int i = 0; i < length; ++i) {
                        String line = array[i];
                        if (count >= maxCount) {
                            break;
                        }

                        ++count;
                        String parseFrameInfo = formatFrameLine(line);
                        stackBuilder.append(parseFrameInfo);
                    }

                    return stackBuilder.toString();
                }
            }
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Condenses one frame from its space-separated tokens. A hex-only token is remembered as the
     * address, a .so or .oat path is cut to its file name, and a parenthesised symbol loses its
     * digits and plus signs; other tokens are dropped. E.g. #00 pc 0001a2b4
     * /data/app/lib/libfoo.so (Foo::bar+12) becomes 0001a2b4 libfoo.so(Foo::bar)$ when libfoo.so
     * is an app library, and libfoo.so(Foo::bar)$ otherwise.
     */
    public static String formatFrameLine(String frameLine) {
        if (TextUtils.isEmpty(frameLine)) {
            return "";
        } else {
            String[] parts = frameLine.split(" ");
            if (parts.length == 0) {
                return "";
            } else {
                frameBuilder.setLength(0);
                String address = "";
                String[] array = parts;
                int length = parts.length;

                for (int i = 0; i < length; ++i) {
                    String part = array[i];
                    if (part.matches("^[A-Fa-f0-9]+$")) {
                        address = part;
                    } else if (!part.endsWith(".so") && !part.endsWith(".oat")) {
                        if (part.startsWith("(") && part.endsWith(")")) {
                            Matcher matcher = Pattern.compile("[\\d]").matcher(part);
                            part = matcher.replaceAll("");
                            part = part.replace("+", "");
                            frameBuilder.append(part);
                        }
                    } else {
                        part = part.substring(part.lastIndexOf("/") + 1);
                        // Only app libraries get the address, and only when an address token came
                        // earlier on the line; system libraries are named alone.
                        if (CrashReporter2.inArray(part, nativeLibNames) && !TextUtils.isEmpty(address)) {
                            frameBuilder.append(address).append(" ").append(part);
                        } else {
                            frameBuilder.append(part);
                        }
                    }
                }

                // A line with no kept tokens returns an empty string, without the $ separator.
                return frameBuilder.length() > 0 ? frameBuilder.append("$").toString() : "";
            }
        }
    }


    /**
     * Returns the first app library other than libc++_shared.so, scanning lines first to last when
     * reverse is true and last to first otherwise. E.g. lines naming libc.so, libfoo.so and
     * libbar.so in that order give libfoo.so with true and libbar.so with false, if both are app
     * libraries. The result is system when none matches, and empty for an empty backtrace, an
     * unavailable library list or any exception.
     */
    public static String findCrashLib(String backtrace, boolean reverse) {
        try {
            if (TextUtils.isEmpty(backtrace)) {
                return "";
            } else {
                String[] lines = backtrace.split("\n");
                if (lines.length == 0) {
                    return "";
                } else {
                    // A failure while loading here is caught by the outer handler and ends the
                    // call with an empty string.
                    if (nativeLibNames == null) {
                        Context application = AppUtil.INSTANCE.getApplication();
                        nativeLibNames = new File(application.getApplicationInfo().nativeLibraryDir).list();
                    }

                    if (nativeLibNames != null && nativeLibNames.length != 0) {
                        String libName;
                        if (reverse) {
                            String[] array = lines;
                            int length = lines.length;

                            for (int i = 0; i < length; ++i) {
                                String backtraceItem = array[i];
                                libName = extractLibName(backtraceItem);
                                if (!"libc++_shared.so".equals(libName) && CrashReporter2.inArray(libName, nativeLibNames)) {
                                    return libName;
                                }
                            }
                        } else {
                            for (int i = lines.length - 1; i >= 0; --i) {
                                String backtraceItem = lines[i];
                                libName = extractLibName(backtraceItem);
                                if (!"libc++_shared.so".equals(libName) && CrashReporter2.inArray(libName, nativeLibNames)) {
                                    return libName;
                                }
                            }
                        }

                        return "system";
                    } else {
                        return "";
                    }
                }
            }
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Groups thread names: names starting with Thread- stay as they are, names starting with
     * Binder collapse to Binder, and all others lose every digit, e.g. pool-3-thread-1 becomes
     * pool--thread-.
     */
    public static String formatThreadName(String threadName) {
        try {
            if (TextUtils.isEmpty(threadName)) {
                return "";
            } else if (threadName.startsWith("Thread-")) {
                return threadName;
            } else if (threadName.startsWith("Binder")) {
                return "Binder";
            } else {
                Pattern pattern = Pattern.compile("[\\d]");
                Matcher matcher = pattern.matcher(threadName);
                return matcher.replaceAll("");
            }
        } catch (Exception ignore) {
            return "";
        }
    }

    public static String buildJavaTag(String javaStacktrace) {
        return buildTag(javaStacktrace, 4);
    }

    /**
     * Tags a Java stack with the last dotted segment before the parenthesis on each of its first
     * maxCount lines, each followed by $; e.g. com.foo.Bar.run(Bar.java:12) contributes run$.
     * Empty text, or text containing no managed stack frames, gives an empty string.
     */
    public static String buildTag(String stacktrace, int maxCount) {
        try {
            if (!TextUtils.isEmpty(stacktrace) && !stacktrace.contains("no managed stack frames")) {
                String[] lines = stacktrace.split("\n");
                if (lines.length == 0) {
                    return "";
                } else {
                    stackBuilder.setLength(0);
                    int count = 0;
                    String[] array = lines;
                    int length = lines.length;

                    for (int i = 0; i < length; ++i) {
                        String line = array[i];
                        if (count >= maxCount) {
                            break;
                        }

                        ++count;
                        String className = extractClassName(line);
                        stackBuilder.append(className).append("$");
                    }

                    return stackBuilder.toString();
                }
            } else {
                return "";
            }
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Returns unknown for an empty line. Otherwise it returns the text after the last dot in the
     * part before the first parenthesis, or that whole part if it has no dot.
     */
    public static String extractClassName(String line) {
        if (TextUtils.isEmpty(line)) {
            return "unknown";
        }
        String[] parts = line.split("\\(");
        if (parts.length == 0) {
            return "unknown";
        }
        String head = parts[0];
        return head.substring(head.lastIndexOf(".") + 1);
    }

    /**
     * Returns the file name of the first space-separated token ending in .so, or an empty string
     * when no token does.
     */
    public static String extractLibName(String frame) {
        if (TextUtils.isEmpty(frame)) {
            return "";
        } else {
            String[] frameParts = frame.split(" ");
            if (frameParts.length == 0) {
                return "";
            } else {
                String[] array = frameParts;
                int length = frameParts.length;

                for (int i = 0; i < length; ++i) {
                    String part = array[i];
                    if (part.endsWith(".so")) {
                        return part.substring(part.lastIndexOf("/") + 1);
                    }
                }

                return "";
            }
        }
    }
}
