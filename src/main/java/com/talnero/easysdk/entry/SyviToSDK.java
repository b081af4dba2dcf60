/*
 * Starts the SDK once per process. The first call to initInternal records a start time, sets up
 * the shared AppContext and the log level, then schedules a main-thread task through TaskHelper.
 * That task asks DaemonGuard whether two request and config classes can be loaded. If they cannot,
 * it reschedules itself with the next delay from a fixed table, and after ten retries it reports
 * the elapsed time and stops. Once the classes load, doInit sets up the cache, merchant id, start
 * event, crash reporting, config fetch and exception upload. Every static init overload goes
 * through the singleton from getInstance.
 */
package com.talnero.easysdk.entry;

import android.app.Application;

import com.talnero.easysdk.device.TaskHelper;

import java.util.HashMap;
import java.util.Map;

import app.crash.ExceptionUploader;
import app.crash.CrashReporter;

import app.stats.StatsManager;

import app.config3.PreloadUrlConfig;

import app.request.UserAccessRequest;

import app.util.DaemonGuard;
import app.util.TraceReporter;

import context.AppContext;

import spconfig.ConfigHelper;
import spconfig.ConfigManager;

import syvito.util.SdkLog;
import app.prefs2.MerchantPrefs;

import cache.CacheManager;

public class SyviToSDK {

    private static final String TAG = "SyviToSDK";

    /**
     * Set on the first initInternal call so that later calls do nothing; it is read and written
     * only inside the synchronized method.
     */
    private boolean initLog = false;

    /**
     * Wall-clock time of the first init, used to compute the duration reported when retries run
     * out.
     */
    private long initStartTime = 0;

    /**
     * Kept in a field so the task can reschedule itself by reference from inside its own callback.
     */
    private TaskHelper.MainThreadTask initUITask;

    private static SyviToSDK instance;


    /**
     * A delay of zero or less falls back to ConfigManager's refresh interval; any positive value
     * is passed unchanged to TaskHelper.executeWithDelays.
     */
    public synchronized  void initInternal(final Application app, final String merchantId, int delay) {
        if (!initLog) {
            initLog = true;
            initStartTime = System.currentTimeMillis();

            if (AppContext.getInstance() == null) {
                AppContext.init(app);
            }

            // Production builds set minimum log level 5 and all other builds set 2.
            if (ConfigManager.isProdBuild() == true) {
                SdkLog.setMinLevel(5);
            } else {
                SdkLog.setMinLevel(2);
            }

            // Retries until the required classes can be loaded, backing off with growing delays
            initUITask = new TaskHelper.MainThreadTask() {
                // Holds the delay most recently used for rescheduling.
                int waitTime = 5000;
                int retryCnt = 0;
                // Ten delays, one per retry, indexed by the retry count, so the first retry waits
                // 5000 and the tenth waits 210000.
                private int[] retryTimes = new int[] {5000, 8000, 11000, 17000, 26000, 41000, 60000, 90000, 135000, 210000};

                @Override
                public void callback(Exception ex) {
                    // The two classes are registered only while DaemonGuard's list is empty, so
                    // repeated callbacks do not add them again.
                    if (DaemonGuard.getClassNames().size() == 0) {
                        DaemonGuard.addClassName(UserAccessRequest.class.getName());
                        DaemonGuard.addClassName(PreloadUrlConfig.class.getName());
                    }

                    if (DaemonGuard.checkClassesLoadable(app) == false) {
                        // Once all ten entries have been used (retryCnt is 10), the task reports
                        // the elapsed duration and gives up without calling doInit or
                        // rescheduling.
                        if (retryCnt >= retryTimes.length) {
                            new StringBuilder().append("initCheck: failed. retryCnt=").append(retryCnt);
                            long dur = System.currentTimeMillis() - initStartTime;
                            Map<String, String> extraInfo = new HashMap<String, String>();
                            extraInfo.put("duration", "" + dur);
                            TraceReporter.reportDefault(null, extraInfo);
                        } else {
                            retryCnt++;
                            // retryCnt was just incremented, so retry 1 reads index 0 (5000) and
                            // retry 10 reads index 9 (210000).
                            waitTime = retryTimes[retryCnt - 1];
                            new StringBuilder().append("initCheck: loader is not ready. waitTime=").append(waitTime);
                            TaskHelper.executeWithDelays(initUITask, 0, waitTime);
                        }
                        // Both failure branches return here, so doInit runs only after the classes
                        // are loadable.
                        return;
                    }

                    doInit(app, merchantId);
                }
            };
            if (delay > 0) {
                TaskHelper.executeWithDelays(initUITask, 0, delay);
            } else {
                TaskHelper.executeWithDelays(initUITask, 0, ConfigManager.getInstance().getRefreshInterval());
            }
        }
    }

    /**
     * Runs from the main-thread task after the load check passes. When application is null, the
     * crash, config and upload steps are skipped, while the cache, merchant id, start event and
     * watchdog call still run.
     */
    private void doInit(Application application, String merchantId) {
        CacheManager.init();
        MerchantPrefs.setMerchantId(merchantId);
        StatsManager.getInstance().recordEvent("VE_Click", "/App/Start/0", null);
        if (application != null) {
            CrashReporter.install(application);
            ConfigHelper.getInstance().fetchConfig(merchantId, 0);
            ExceptionUploader.startUpload(application);
        }
        DaemonGuard.killFinalizerWatchdog();
    }

    /**
     * 初始化，异步执行
     * @param application - 上下文信息
     * @param merchantId - 商户号
     */
    public static void init(final Application application, final String merchantId) {

        // A delay of zero makes initInternal use the refresh interval from ConfigManager.
        getInstance().initInternal(application, merchantId, 0);
    }

    /**
     * secsToDelay is forwarded unchanged as the delay that initInternal hands to TaskHelper.
     */
    public static void init(final Application application, final String merchantId, int secsToDelay) {

        getInstance().initInternal(application, merchantId, secsToDelay);
    }

    public static boolean isProd() {
        return ConfigManager.isProdBuild();
    }

    public static String getBuildType() {
        return ConfigManager.getBuildType();
    }

    public static void setBuildType(String buildType) {
        ConfigManager.setBuildType(buildType);
    }

    /**
     * Lazily creates the singleton, with the creation done while holding the class lock.
     */
    public static SyviToSDK getInstance() {
        if (instance == null) {
            synchronized (SyviToSDK.class) {
                instance = new SyviToSDK();
            }
        }
        return instance;
    }

    /**
     * Stores a key and host pair in ConfigManager's URL table.
     */
    private static void addHost(String key, String keyHost, String valueHost) {
        ConfigManager.getInstance().putUrl(key, keyHost, valueHost);
    }
}
