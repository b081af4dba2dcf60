/*
 * Captures Java and native crashes and turns each into a flat string map, which goes to a caller
 * callback and is then stored as JSON. init sets up xcrash for native signals only and wraps the
 * existing default uncaught-exception handler for Java. handleJavaCrash builds the map from the
 * Throwable, and handleNativeCrash builds it from the filtered tombstone plus NativeStackParser
 * tags. Both end in reportCrash, which adds device and memory figures on CrashExecutor, waits up
 * to three seconds, then calls onCrashCollected and stores the map through CrashPref. The two
 * static StringBuilders are shared, so the methods writing them are synchronized.
 */
package com.lanlatix.frame.crash.report;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanlatix.frame.data.json.GsonExtKt;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.frame.util.AppVersionHelper;
import com.lanlatix.frame.util.LogcatUtil;
import com.lanlatix.frame.util.ProcessNameUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import xcrash.TombstoneManager;
import xcrash.XCrash;
import xcrash.TombstoneParser;

public final class CrashReporter2 {
    private static final String XCRASH_TAG = "XCrashInit";
    /**
     * Elapsed-realtime stamps set by markInitStart and markInitEnd around XCrash.init; their
     * difference is how long native setup took.
     */
    public static long initStartTime;
    public static long initEndTime;
    /**
     * Whitelist of tombstone section names kept by handleNativeCrash; any other parsed section is
     * dropped. Keys are compared exactly through inArray.
     */
    public static final String[] tombstoneKeys = new String[]{"Abort message", "pname", "tname", "signal", "code", "Crash type", "java stacktrace", "backtrace", "tid", "Rooted", "stack", "build id", "other threads", "open files", "memory map", "registers", "fault addr"};
    /**
     * Reused buffers, cleared on entry: stackBuilder by stackTraceToString and tagBuilder by
     * buildStackTag. Both methods are synchronized so that concurrent crashes cannot interleave
     * text in them.
     */
    public static final transient StringBuilder stackBuilder = new StringBuilder(1024);
    public static final transient StringBuilder tagBuilder = new StringBuilder(128);

    /**
     * Writes one frame per line, each ending in CRLF, e.g. com.foo.Bar.run(Bar.java:12). Native
     * frames show (Native Method), frames without a file show (Unknown Source), and negative line
     * numbers are left out. A null array gives an empty string.
     */
    public static synchronized String stackTraceToString(StackTraceElement[] stackTraces) {
        stackBuilder.setLength(0);
        if (stackTraces != null) {
            for (StackTraceElement element : stackTraces) {
                stackBuilder.append(element.getClassName())
                        .append('.')
                        .append(element.getMethodName());
                if (element.isNativeMethod()) {
                    stackBuilder.append("(Native Method)");
                } else {
                    String fileName = element.getFileName();
                    if (fileName == null) {
                        stackBuilder.append("(Unknown Source)");
                    } else {
                        int lineNumber = element.getLineNumber();
                        stackBuilder.append('(').append(fileName);
                        if (lineNumber >= 0) {
                            stackBuilder.append(':').append(lineNumber);
                        }
                        stackBuilder.append(')');
                    }
                }
                stackBuilder.append("\r\n");
            }
        }

        return stackBuilder.toString();
    }

    /**
     * The callback cb receives reports from both the native and the Java path. Order matters:
     * xcrash is set up first with its own Java handler disabled, and only then is the current
     * default handler captured and wrapped, so it still runs after our report.
     */
    public static void init(Application application, CrashReportParams.CrashReportCallback cb) {
        xcrash.ICrashCallback callback = new xcrash.ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) throws Exception {
                String logPathStr = logPath != null ? logPath : "(null)";
                String emergencyStr = emergency != null ? emergency : "(null)";
                // The xcrash emergency string is forwarded as the second argument, which
                // handleNativeCrash passes on to TombstoneParser.parse.
                CrashReporter2.onNativeCrash(logPath, emergency, cb);
            }
        };

        markInitStart();
        // xcrash catches native crashes only: the Java handler is our own, installed below.
        xcrash.XCrash.init(application, new XCrash.InitParameters()
                .disableJavaCrashHandler()
                .setNativeRethrow(true)
                .setNativeDumpAllThreads(CrashConfig.enableDump)
                .setNativeLogCountMax(CrashConfig.logLevel)
                .setNativeDumpAllThreadsWhiteList(CrashConfig.nativeLibs)
                .setNativeCallback(callback)
                .setNativeLogcatMainLines(3)
                .setPlaceholderSizeKb(512)
                .disableAnrCrashHandler());
        markInitEnd();

        // Read before our handler replaces it; if no default handler was set this is null and the
        // crash ends after reporting.
        final Thread.UncaughtExceptionHandler chain = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                // An Exception from reporting is only logged, so the finally block still passes
                // the crash on; an Error propagates, but the finally block runs first.
                try {
                    CrashReporter2.onJavaCrash(t, e, cb);
                } catch (Exception exception) {
                    Log.e(XCRASH_TAG, exception.getMessage());
                } finally {
                    // Always hand the crash on to the previously installed handler
                    Thread.UncaughtExceptionHandler chain2 = chain;
                    if (chain2 != null)
                        chain2.uncaughtException(t, e);
                }
            }
        };

        // Installed only after the previous handler has been read, so the chain never points back
        // to this handler.
        Thread.setDefaultUncaughtExceptionHandler(handler);


    }

    /**
     * Raw-typed entry used by reportCrash's worker; it forwards to putSystemInfo, which expects
     * String keys and values.
     */
    public static void addSystemInfo(Map map) {
        putSystemInfo(map);
    }

    /**
     * Divides by 1024 and prints two decimals in the US locale, so the separator is always a dot;
     * e.g. 1536 gives 1.50. Callers pass KB to get MB.
     */
    public static String formatKb(long value) {
        return String.format(Locale.US, "%.2f", (float) value / 1024.0F);
    }

    /**
     * Runs on the CrashExecutor thread inside reportCrash and writes into the same map the crash
     * path filled, overwriting any key that both set.
     */
    public static void putSystemInfo(Map<String, String> data) {
        data.put("crash_report_first", "true");
        long startTime = CrashReportParams.getInstance().getTimeoutMillis();
        // boot_offset is the current elapsed realtime minus the value returned by
        // getTimeoutMillis.
        long bootTime = SystemClock.elapsedRealtime() - startTime;
        data.put("boot_offset", String.valueOf(bootTime));
        AppUtil util = AppUtil.INSTANCE;
        data.put("cur_activity", util.getTopActivityName());
        data.put("process", ProcessNameUtil.INSTANCE.getProcessName());
        data.put("abi", getSupportedAbis());
        data.put("crash_time", String.valueOf(System.currentTimeMillis()));
        String logcat = LogcatUtil.INSTANCE.readRecentLogcat();
        if (!TextUtils.isEmpty(logcat)) {
            data.put("logcat", logcat);
        }

        // Everything that needs ActivityManager is skipped when the service is unavailable; the
        // Runtime and Debug heap figures at the end are added regardless.
        ActivityManager am = (ActivityManager) util.getService("activity");
        if (am != null) {
            // Only the first of up to ten tasks is read, for its activity count.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
            if (list != null && list.size() > 0) {
                ActivityManager.RunningTaskInfo taskInfo = list.get(0);
                data.put("activity_count", String.valueOf(taskInfo.numActivities));
            }

            // Querying only this process yields one MemoryInfo. PSS fields are in KB, so formatKb
            // reports MB.
            int[] pids = new int[]{android.os.Process.myPid()};
            Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(pids);
            if (memInfos != null) {
                for (Debug.MemoryInfo memInfo : memInfos) {
                    data.put("total_pss", formatKb(memInfo.getTotalPss()));
                    data.put("dalvik_pss", formatKb(memInfo.dalvikPss));
                    data.put("native_pss", formatKb(memInfo.nativePss));
                    data.put("other_pss", formatKb(memInfo.otherPss));
                    // From API 23 getMemoryStat is available, and its summary.graphics value is a
                    // KB count string that is parsed here.
                    if (Build.VERSION.SDK_INT >= 23) {
                        String summaryGraphics = memInfo.getMemoryStat("summary.graphics");
                        long result = Long.parseLong(summaryGraphics);
                        data.put("graphics_pss", formatKb(result));
                    } else {
                        // Older releases only expose the graphics categories through hidden methods
                        try {
                            Class<?> clazz = Class.forName("android.os.Debug$MemoryInfo");
                            Method method1 = clazz.getDeclaredMethod("getOtherPrivateClean", Integer.TYPE);
                            Method method2 = clazz.getDeclaredMethod("getOtherPrivateDirty", Integer.TYPE);
                            method1.setAccessible(true);
                            method2.setAccessible(true);
                            // Each value is private clean plus private dirty for one category. The
                            // three are summed into graphics_pss and also stored separately.
                            int dev = getGraphicsPss(memInfo, method1, method2, 4);
                            int gfx = getGraphicsPss(memInfo, method1, method2, 14);
                            int gl = getGraphicsPss(memInfo, method1, method2, 15);
                            data.put("graphics_pss", formatKb(dev + gfx + gl));
                            data.put("gl_dev_pss", formatKb(dev));
                            data.put("gfx_pss", formatKb(gfx));
                            data.put("gl_pss", formatKb(gl));
                        } catch (Exception e) {
                            Log.e(XCRASH_TAG, "reflect graphics pss error e :" + e.getLocalizedMessage());
                        }
                    }
                }
            }

            ActivityManager.MemoryInfo systemInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(systemInfo);
            // totalMem and availMem are in bytes, so dividing by 1024 before formatKb gives MB;
            // e.g. 4294967296 bytes becomes 4096.00.
            data.put("total_mem", formatKb(systemInfo.totalMem / 1024L));
            data.put("avail_mem", formatKb(systemInfo.availMem / 1024L));
            data.put("low_mem", String.valueOf(systemInfo.lowMemory));
        }

        // Java heap and native heap figures for this process are in bytes and are likewise
        // reported in MB.
        data.put("heap_size", formatKb(Runtime.getRuntime().totalMemory() / 1024L));
        data.put("free_size", formatKb(Runtime.getRuntime().freeMemory() / 1024L));
        data.put("max_mem", formatKb(Runtime.getRuntime().maxMemory() / 1024L));
        data.put("native_heap_size", formatKb(Debug.getNativeHeapSize() / 1024L));
        data.put("native_heap_free", formatKb(Debug.getNativeHeapFreeSize() / 1024L));
    }

    /**
     * Exact, case-sensitive membership test. It returns false for an empty or null value or a null
     * array, and null entries never match.
     */
    public static boolean inArray(String value, String[] array) {
        if (!TextUtils.isEmpty(value) && array != null) {
            for (String s : array) {
                if (value.equals(s)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Maps a tombstone thread name to a live Thread so its Java stack can be read. A name equal to
     * the package name resolves to the main looper's thread. Otherwise the first thread under the
     * root group whose name starts with threadName wins, so a shortened name still matches; null
     * if none does.
     */
    public static Thread findThreadByName(String threadName) {
        if (TextUtils.isEmpty(threadName)) {
            return null;
        } else if (threadName.equals(AppVersionHelper.INSTANCE.getPackageName2())) {
            return Looper.getMainLooper().getThread();
        } else {
            ThreadGroup group = Thread.currentThread().getThreadGroup();
            if (group == null)
                return null;

            ThreadGroup parent;
            // Climbing to the root group lets enumerate see threads from every group, not just the
            // caller's.
            while ((parent = group.getParent()) != null) {
                group = parent;
            }

            int activeCount = group.activeCount();
            // activeCount is only an estimate, so the array gets 50% slack; e.g. 20 active threads
            // give room for 30. enumerate drops any threads that do not fit.
            int estimatedSize = activeCount + activeCount / 2;
            Thread[] slackList = new Thread[estimatedSize];
            int actualSize = group.enumerate(slackList, true);

            // Trimmed to the count actually filled, so the loop sees no trailing empty slots.
            Thread[] list = new Thread[actualSize];
            System.arraycopy(slackList, 0, list, 0, actualSize);
            for (Thread thread : list) {
                String threadName2 = thread == null ? null : thread.getName();
                if (threadName2 != null && threadName2.startsWith(threadName)) {
                    return thread;
                }
            }

            return null;
        }
    }

    /**
     * Lists the device ABIs in preference order, e.g. [arm64-v8a, armeabi-v7a].
     */
    public static String getSupportedAbis() {
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }

    /**
     * Calls the per-category accessors reflectively and unboxes both results as Integer. Any
     * reflection failure propagates to the caller's catch.
     */
    public static int getGraphicsPss(Debug.MemoryInfo info, Method cleanMethod, Method dirtyMethod, int category) throws Exception {
        int clean = (Integer) cleanMethod.invoke(info, category);
        int dirty = (Integer) dirtyMethod.invoke(info, category);
        return clean + dirty;
    }

    /**
     * Short signature of a stack: the method names of at most the first four frames, each followed
     * by $, e.g. run$handle$dispatch$ for three frames. A null or empty array or a null first
     * frame gives an empty string, which handleJavaCrash uses to fall back to another stack.
     */
    public static synchronized String buildStackTag(StackTraceElement[] stackTrace) {
        if (stackTrace != null && stackTrace.length != 0 && stackTrace[0] != null) {
            tagBuilder.setLength(0);
            int toIndex = 4;

            for (int i = 0; i < toIndex && i < stackTrace.length; ++i) {
                tagBuilder.append(stackTrace[i].getMethodName()).append("$");
            }

            return tagBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns an empty string instead of null for a null or empty map or a missing key, so callers
     * can trim or test the result directly.
     */
    public static String getMapValue(String key, Map<String, String> map) {
        return map != null && !map.isEmpty() && map.containsKey(key) ? map.get(key) : "";
    }

    /**
     * Runs on the crashing thread and blocks until reportCrash returns.
     */
    public static void onJavaCrash(Thread thread, Throwable throwable, CrashReportParams.CrashReportCallback cb) {
        handleJavaCrash(thread, throwable, cb);
    }

    /**
     * Builds the Java report: thread name and state, the outermost exception class, the full stack
     * text, and a message and tag taken from the deepest cause.
     */
    public static void handleJavaCrash(Thread thread, Throwable throwable, CrashReportParams.CrashReportCallback cb) {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("crash_type", "java");
        map.put("crash_report_first", "true");
        map.put("crash_thread_name", thread.getName());
        map.put("crash_thread_state", thread.getState().name());
        if (throwable != null) {
            map.put("crash_exception_name", throwable.getClass().getName());
            Throwable e = throwable;

            // Walk to the deepest cause; its message and frames are preferred for crash_message
            // and crash_thread_tag.
            while (e.getCause() != null) {
                e = e.getCause();
            }

            // Message preference is root cause, then outermost throwable, then empty; e.g. a
            // RuntimeException wrapping an IOException with text uses the IOException text.
            String message = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : (!TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "");
            map.put("crash_message", message);
            // Taken from the outermost throwable, so the whole cause chain appears in the stack
            // text.
            String crashStack = Log.getStackTraceString(throwable);
            map.put("crash_thread_stack", crashStack);
            // If the root cause has no frames, the tag falls back to the outer throwable's frames.
            String crashTag = buildStackTag(e.getStackTrace());
            if (TextUtils.isEmpty(crashTag)) {
                crashTag = buildStackTag(throwable.getStackTrace());
            }

            map.put("crash_thread_tag", crashTag);
        }

        // With a null throwable, only the thread fields and type markers are reported.
        reportCrash(map, cb);
    }

    public static void onNativeCrash(String tombstonePath, String buildId, CrashReportParams.CrashReportCallback cb) {
        handleNativeCrash(tombstonePath, buildId, cb);
    }

    /**
     * Builds the native report from the tombstone. It filters the sections, derives library,
     * thread and stack tags, then adds the main thread's live Java stack and, when it can, the
     * crashing thread's. Any Throwable is caught and only logged, so nothing escapes into the
     * xcrash callback; in that case no report is sent.
     */
    public static void handleNativeCrash(String tombstonePath, String buildId, CrashReportParams.CrashReportCallback cb) {
        try {
            Map<String, String> tombstoneMap = new ConcurrentHashMap<>();

            // If the tombstone can't be read, the error is logged and the report goes on with only
            // the derived fields.
            try {
                Map<String, String> tombstoneInfoMap = TombstoneParser.parse(tombstonePath, buildId);
                Iterator<Map.Entry<String, String>> iterator = tombstoneInfoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    if (inArray(next.getKey(), tombstoneKeys)) {
                        tombstoneMap.put(next.getKey(), next.getValue());
                    }
                }
            } catch (IOException exception) {
                Log.e(XCRASH_TAG, String.valueOf(exception.getMessage()));
            }

            // Deleted after parsing, whether or not parsing succeeded.
            TombstoneManager.deleteTombstone(tombstonePath);
            String backtrace = getMapValue("backtrace", tombstoneMap);
            // A missing backtrace section yields an empty string here, and every NativeStackParser
            // helper then returns an empty string.
            String nativeTag = NativeStackParser.formatBacktraceTop10(backtrace);
            // crash_lib is the first app library met scanning from the first backtrace line, and
            // crash_lib1 the first met scanning from the last line; each is system when no app
            // library appears.
            String lastLib = NativeStackParser.findCrashLib(backtrace, true);
            String firstLib = NativeStackParser.findCrashLib(backtrace, false);
            tombstoneMap.put("crash_lib", lastLib);
            tombstoneMap.put("crash_lib1", firstLib);
            tombstoneMap.put("native_tag", nativeTag);
            // Trimmed so that a whitespace-only name counts as unknown below and the thread lookup
            // compares bare names.
            final String tagThreadName = getMapValue("tname", tombstoneMap).trim();
            String thName = NativeStackParser.formatThreadName(tagThreadName);
            tombstoneMap.put("format_thread_name", thName);
            String javaStack = getMapValue("java stacktrace", tombstoneMap);
            String javaTag = NativeStackParser.buildJavaTag(javaStack);
            tombstoneMap.put("java_tag", javaTag);
            tombstoneMap.put("crash_type", "native");
            String newThread = TextUtils.isEmpty(tagThreadName) ? "unknown" : tagThreadName;
            tombstoneMap.put("crash_thread_name", newThread);
            tombstoneMap.put("crash_report_first", "true");
            // The main thread's stack is sampled live at report time, not read from the tombstone,
            // and is always included.
            Looper mainLooper = Looper.getMainLooper();
            Thread mainThread = mainLooper.getThread();
            StackTraceElement[] mainThreadStackTrace = mainThread.getStackTrace();
            String formatMain = stackTraceToString(mainThreadStackTrace);
            tombstoneMap.put("main_thread_stack", formatMain);
            String mainTag = buildStackTag(mainThread.getStackTrace());
            tombstoneMap.put("main_thread_tag", mainTag);
            // The Java stack recorded in the tombstone is preferred. Only without it is the
            // crashing thread looked up by name and sampled live, with empty strings when no
            // thread matches.
            if (!TextUtils.isEmpty(javaStack)) {
                tombstoneMap.put("crash_thread_stack", javaStack);
                tombstoneMap.put("crash_thread_tag", javaTag);
            } else {
                Thread crashThread = findThreadByName(tagThreadName);
                StackTraceElement[] crashStackTrace;
                if (crashThread != null) {
                    crashStackTrace = crashThread.getStackTrace();
                    tombstoneMap.put("crash_thread_stack", stackTraceToString(crashStackTrace));
                } else {
                    tombstoneMap.put("crash_thread_stack", "");
                }

                if (crashThread != null) {
                    crashStackTrace = crashThread.getStackTrace();
                    tombstoneMap.put("crash_thread_tag", buildStackTag(crashStackTrace));
                } else {
                    tombstoneMap.put("crash_thread_tag", "");
                }
            }

            reportCrash(tombstoneMap, cb);
        } catch (Throwable throwable) {
            Log.e(XCRASH_TAG, throwable.getMessage());
        }

    }

    public static void markInitStart() {
        initStartTime = SystemClock.elapsedRealtime();
    }

    public static void markInitEnd() {
        initEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * Collection runs on CrashExecutor while the caller waits on a latch for at most 3000 ms, so a
     * stalled collector cannot hold the crashing thread indefinitely. After a timeout the map is
     * used as it is and may still be receiving puts, which the ConcurrentHashMap built by both
     * callers allows.
     */
    public static void reportCrash(Map<String, String> crashInfo, CrashReportParams.CrashReportCallback cb) {
        try {
            CountDownLatch latch = new CountDownLatch(1);

            CrashExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    CrashReporter2.addSystemInfo(crashInfo);
                    if (cb != null) {
                        // onCrashFinished runs on the executor thread after system info is added.
                        // onCrashCollected below runs on the calling thread, whether or not the
                        // wait timed out.
                        cb.onCrashFinished(crashInfo);
                    }

                    latch.countDown();
                }
            });

            // Wait at most 3 seconds for the system info to be collected
            try {
                latch.await(3000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.e(XCRASH_TAG, "report crash log e : " + e.getLocalizedMessage());
            }
        } catch (Throwable e) {
            // If scheduling fails, the error is recorded in the map itself, and the report still
            // goes on to the callback and storage below.
            crashInfo.put("report_error_msg2", e.getMessage() + "");
            crashInfo.put("report_error_stack2", stackTraceToString(e.getStackTrace()));
        }

        try {
            Log.i(XCRASH_TAG, "report statistics event starting");
            if (cb != null) {
                cb.onCrashCollected(crashInfo);
            }

            // The map is serialised with the shared Gson instance and handed to
            // CrashPref.setCrashReportJson.
            String json = GsonExtKt.getGson().toJson(crashInfo);
            CrashPref.INSTANCE.setCrashReportJson(json);
            // A 500 ms pause before returning, which delays the hand-off back to the previous
            // handler or xcrash.
            Thread.sleep(500L);
        } catch (Throwable throwable) {
            Log.e(XCRASH_TAG, "report error " + throwable);
        }

    }
}
