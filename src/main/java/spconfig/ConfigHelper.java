/*
 * Loads the cloud configuration for each build type from stored preferences, pushes its URL lists
 * and saved URL index into ConfigManager, and caches it in configBeans. fetchConfigWithTimeout
 * schedules a background task that checks the enable flag, the network and low memory, then asks
 * ConfigPolicy whether a refresh is due. If one is due, it tries the config URLs in rotation from
 * the saved index until a server answers successfully or the rotation comes back to where it
 * started. A successful download is saved through ConfigStore and reapplied. The task then hands
 * the resulting config to PreloadManager through notifyConfigUpdate and reports stats events along
 * the way.
 */
package spconfig;

import android.text.TextUtils;

import app.config3.SdkConfig;
import app.core.ContextHolder;
import app.http.HttpExecutor;
import app.info.AppInfo;
import app.network2.HttpResponse;
import preload.PreloadManager;
import app.prefs2.PrefsHelper;
import app.request.ConfigRequest;
import app.stats.ParamsBuilder;
import app.stats.StatsManager;
import app.util.MemoryUtils;
import app.util.UrlUtils;
import app.util.WebViewUtils;

import com.talnero.easysdk.device.TaskHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import syvito.util.SdkLog;

public class ConfigHelper {
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so other threads
     * never see a partly built helper.
     */
    public static volatile ConfigHelper instance;
    /**
     * Keyed by build type; written by applyConfig and read by getCurrentConfig and
     * getConfigVersion.
     */
    public Map<String, SdkConfig> configBeans = new ConcurrentHashMap<String, SdkConfig>();

    /**
     * Loading here runs applyConfig, so the cache and ConfigManager's URL lists are filled from
     * stored or default config before any fetch starts.
     */
    public ConfigHelper() {
        String buildType = ConfigManager.getBuildType();
        SdkConfig configBean = loadConfigBean(buildType);
        PreloadManager.getInstance(); // 强制初始化
        SdkLog.debug("SPConfig.Helper", "buildType=" + buildType + " SPConfigHelper configBean "
                + (configBean != null ? configBean.toString() : "null"));
    }

    public static ConfigHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigHelper.class) {
                if (instance == null) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    public final void notifyConfigUpdate(final String key, final int type, final SdkConfig configBean) {
        PreloadManager.getInstance().tryPreload(key, type, configBean);
    }

    /**
     * Moves to the next config URL and stores it. With two URLs, index 0 becomes 1 and index 1
     * becomes 0, while an out-of-range index such as 5 restarts at 0. With no URL list the index
     * is returned unchanged, which makes the caller's wrap-around check end the loop at once.
     */
    public final int advanceUrlIndex(int index, String buildType) {
        int nextIndex = index;
        List<String> urls = ConfigManager.getInstance().getConfigUrls(buildType);
        if (urls != null && urls.size() > 0) {
            if (index > urls.size() - 1) {
                nextIndex = 0;
            } else {
                nextIndex++;
                nextIndex = nextIndex % urls.size();
            }
        }
        // setUrlIndex ignores values outside the list, so the returned index may differ from the
        // stored one when no list exists.
        ConfigManager.getInstance().setUrlIndex(nextIndex, buildType);
        return nextIndex;
    }

    public final String concat(String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * ConfigStore.getString falls back to a built-in default JSON, so a config is always parsed,
     * applied and cached, even on first run.
     */
    public final SdkConfig loadConfigBean(String buildType) {
        String jsonString = ConfigStore.getString(concat("spEsCloudConfig", buildType));
        SdkConfig configBean = new SdkConfig();
        configBean.parseString(jsonString);
        applyConfig(configBean, buildType);
        return configBean;
    }

    /**
     * Uses the cache first. On a miss, it parses and applies the stored JSON for the current build
     * type, or the store's default JSON.
     */
    public SdkConfig getCurrentConfig() {
        SdkConfig configBean = configBeans.get(ConfigManager.getBuildType());
        if (configBean == null) {
            String jsonString = ConfigStore.getString(concat("spEsCloudConfig",
                    ConfigManager.getBuildType()));
            if (!TextUtils.isEmpty(jsonString)) {
                configBean = new SdkConfig();
                configBean.parseString(jsonString);
                applyConfig(configBean, ConfigManager.getBuildType());
            }
        }
        return configBean;
    }

    public void fetchConfig(final String key, final int type) {
        // Same as fetchConfigWithTimeout with a fixed 5000 ms value passed to the scheduler.
        fetchConfigWithTimeout(key, type, 5000L);
    }

    public void fetchConfigWithTimeout(final String key, final int type, long delayMillis) {
        // Only the Prod build type is always enabled; other build types need the preference flag
        // (see isCloudConfigEnabled).
        if (!isCloudConfigEnabled()) {
            SdkLog.debug("SPConfig.Helper", "disable cloud config buildType=" + ConfigManager.getBuildType());
            return;
        }

        SdkLog.debug("SPConfig.Helper", "init config tid＝" + Thread.currentThread().getId() + " type=" + type);

        TaskHelper.executeDelayed(new TaskHelper.Task() {
            // Per-task state for the low-memory backoff: waits of 40 s, 80 s and 160 s, with at
            // most three waits.
            public int retryCount = 0;
            public long waittingTime = 40000L;

            @Override
            public void callback(Exception exception) {}

            @Override
            public void execute() throws Exception {
                // Without a network the task ends silently: no stats event and no
                // notifyConfigUpdate.
                if (!WebViewUtils.isNetworkConnected()) {
                    SdkLog.debug("SPConfig.Helper", "network is no available");
                    return;
                }

                boolean isLowMemory = MemoryUtils.isLowMemory(ContextHolder.getContext());
                while (isLowMemory && retryCount < 3) {
                    SdkLog.debug("SPConfig.Helper", "low memory");
                    try {
                        Thread.sleep(waittingTime);
                        waittingTime *= 2L;
                    } catch(Exception e) {}

                    retryCount++;

                    isLowMemory = MemoryUtils.isLowMemory(ContextHolder.getContext());
                    SdkLog.debug("SPConfig.Helper", "retryCnt" + retryCount + " isLowMemory=" + isLowMemory);
                }

                // Aborts once all three waits have been spent, reports it and skips
                // notifyConfigUpdate.
                if (retryCount >= 3) {
                    SdkLog.debug("SPConfig.Helper", "lowMemory stop requesting CloudConfig. retryCnt=" + retryCount);
                    reportStatus("lowMemory: " + retryCount);
                    return;
                }

                String buildType = ConfigManager.getBuildType();
                // Category 0 selects the cloud-config timestamp key. A missing policy for this
                // type becomes a zero-interval policy, so a refresh is due.
                SdkConfig configBean = loadConfigBean(buildType);
                ConfigPolicy configPolicy = new ConfigPolicy(0, type,
                        configBean.getPolicy(type));

                SdkLog.debug("SPConfig.Helper", "getConfig configBean " + configBean.toString());

                // The local config is still handed on when no refresh is due, so listeners get a
                // config either way.
                if (!configPolicy.needsUpdate()) {
                    SdkLog.debug("SPConfig.Helper", "doesn't need request config");
                    reportStatus("noNeedRefresh");
                    notifyConfigUpdate(key, type, configBean);
                    return;
                }

                SdkLog.debug("SPConfig.Helper", "start get config tid=" + Thread.currentThread().getId());

                // Remembers where the rotation started. With two URLs starting at 0, a failure
                // moves to 1, and a second failure moves back to 0 and ends the loop, so each URL
                // is tried at most once per run.
                int startIndex = ConfigManager.getInstance().getUrlIndex();
                int nextIndex = startIndex;
                boolean isFinish = false;
                while (!isFinish) {
                    boolean isDownloadSuccess = false;
                    try {
                        ConfigRequest request = new ConfigRequest(buildType);
                        AppInfo appInfo = AppInfo.get(ContextHolder.getContext());
                        request.setAppId(appInfo.appId);
                        request.setAppVerName(appInfo.appVerName);

                        HttpResponse response = HttpExecutor.execute(request);
                        SdkConfig newConfigBean = (SdkConfig)request.parseResponse(response.getData());

                        // A successful answer ends the loop even without data and records the
                        // update time, so no other URL is tried until the policy interval passes
                        // again.
                        if (newConfigBean.isSuccess()) {
                            if (newConfigBean.hasData()) {
                                ConfigStore.putIfNotEmpty(concat("spEsCloudConfig", buildType),
                                        newConfigBean.getRawConfig().toString());
                                // The answering index is stored before applyConfig, because
                                // applyConfig reads the stored index back and sets it in
                                // ConfigManager.
                                ConfigStore.putIfNotEmpty(concat("spEsCloudConfigUrlIndex", buildType),
                                        "" + nextIndex);

                                applyConfig(newConfigBean, buildType);

                                configBean = newConfigBean;
                                isDownloadSuccess = true;
                                SdkLog.debug("SPConfig.Helper", "get config success: " + newConfigBean.toString());
                            } else {
                                isDownloadSuccess = false;
                                SdkLog.debug("SPConfig.Helper", "get config no data. " + newConfigBean.toString());
                            }

                            isFinish = true;
                            ConfigPolicy.markUpdated(0, type);
                        } else {
                            isDownloadSuccess = false;
                            // advanceUrlIndex also stores the new index in ConfigManager, where
                            // getUrl reads it for the configUrl key.
                            nextIndex = advanceUrlIndex(nextIndex, buildType);
                            SdkLog.debug("SPConfig.Helper", "get config failed. nextIndex: "
                                    + nextIndex + " msg: " + response.toString());

                            if (nextIndex == startIndex) {
                                isFinish = true;
                            }
                        }

                        // One stats event per attempt, recording the version, rotation position
                        // and outcome.
                        ParamsBuilder builder = new ParamsBuilder()
                                .put("configVersion", ConfigHelper.getInstance().getConfigVersion())
                                .put("cur_index", "" + nextIndex)
                                .put("start_index", "" + startIndex)
                                .put("is_download_success", isDownloadSuccess ? "true" : "false")
                                .put("is_finish", (isFinish ? "true" : "fase"))
                                .put("is_enable", "" + newConfigBean.isPreloadAllowed(key))
                                .put("bizCode", newConfigBean.getBizCode());
                        Map<String, String> params = builder.getParams();
                        params.put("url", UrlUtils.stripQuery(request.getRequestUrl()));
                        StatsManager.getInstance().onEvent(ContextHolder.getContext(), "VE_Stub",
                                "/Counter/Config/0", params);
                    } catch (Exception e) {
                        // Exceptions from the request, parsing or stats count as a failed attempt
                        // and move the rotation on the same way.
                        nextIndex = advanceUrlIndex(nextIndex, buildType);
                        SdkLog.debug("SPConfig.Helper", "get config failed for exception. nextIndex: "
                                + nextIndex + " msg: " + e.getMessage());
                        if (nextIndex == startIndex) {
                            isFinish = true;
                        }
                    }
                }

                SdkLog.debug("SPConfig.Helper", "getConfig finish " + (getCurrentConfig() != null ?
                        getCurrentConfig().toString() : " empty"));

                // This is the downloaded config after a successful attempt with data, otherwise
                // the one loaded before the request.
                notifyConfigUpdate(key, type, configBean);
            }
        }, delayMillis);
    }

    public final void applyConfig(SdkConfig configBean, String buildType) {
        // When the key is missing, the store returns its default JSON, parseInt fails and the
        // index falls back to 0.
        int index = ConfigStore.getInt(concat("spEsCloudConfigUrlIndex", buildType), 0);
        SdkLog.debug("SPConfig.Helper", "buildType=" + buildType + " read configUrlIndex=" + index);

        // Null or empty lists are ignored by the put methods, so earlier or built-in URLs survive
        // a config that lacks them. The lists are set before setUrlIndex, which checks the index
        // against the config URL list size.
        ConfigManager.getInstance().putGateWayUrls(configBean.getGatewayUrls(), buildType);
        ConfigManager.getInstance().putStatUrls(configBean.getStatsUrls(), buildType);
        ConfigManager.getInstance().putConfigUrls(configBean.getCloudUrls(), buildType);
        ConfigManager.getInstance().setUrlIndex(index, buildType);

        configBeans.put(buildType, configBean);
    }

    public String getConfigVersion() {
        SdkConfig configBean = configBeans.get(ConfigManager.getBuildType());
        // Returns an empty string when nothing is cached for the current build type.
        return configBean != null ? configBean.getConfigVersion() : "";
    }

    public final void reportStatus(String status) {
        // Uses the same event name and path as the per-attempt stats, but carries only the status
        // text.
        ParamsBuilder builder = new ParamsBuilder()
                .put("status", status);
        Map<String, String> params = builder.getParams();
        StatsManager.getInstance().onEvent(ContextHolder.getContext(), "VE_Stub",
                "/Counter/Config/0", params);
    }

    public final boolean isCloudConfigEnabled() {
        if ("Prod".equals(ConfigManager.getBuildType())) {
            return true;
        }
        return PrefsHelper.getBoolean("key_es_enable_cloud_config");
    }
}
