/*
 * Holds gateway, stats and cloud-config URL lists per build type, together with the current
 * rotation index into each config URL list. The constructor seeds built-in defaults. The build
 * type is a process-wide static; setting it also changes SdkLog's minimum level. ConfigHelper
 * fills the lists and index from loaded config and advances the index after failed requests.
 * getUrl reads the lists, and the last three getters read values back through ConfigHelper's
 * current config. The maps are plain HashMaps; only getUrlIndex and setUrlIndex are synchronized.
 */
package spconfig;

import android.text.TextUtils;
import android.util.Log;

import app.config3.SdkConfig;
import app.prefs2.MerchantPrefs;
import app.util.TextReplacer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvito.util.SdkLog;

public class ConfigManager {
    public static volatile ConfigManager instance;
    /**
     * Defaults to "Prod" until setBuildType is called. Static methods and the no-build-type
     * lookups read it.
     */
    public static String buildType = "Prod";

    public Map<String, List<String>> gateWayUrls = new HashMap<String, List<String>>();
    public Map<String, List<String>> statUrls = new HashMap<String, List<String>>();
    public Map<String, List<String>> configUrls = new HashMap<String, List<String>>();
    /**
     * Rotation position into configUrls per build type; a missing entry reads as 0.
     */
    public Map<String, Integer> urlIndexes = new HashMap<String, Integer>();

    public ConfigManager() {
        initDefaults();
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static boolean isProdBuild() {
        String type = buildType;
        return type != null && type.equals("Prod");
    }

    public static synchronized void setBuildType(String type) {
        buildType = type;

        // Prod logs only warnings and above; every other build type logs everything.
        if (isProdBuild()) {
            SdkLog.setMinLevel(Log.WARN);
        } else {
            SdkLog.setMinLevel(Log.VERBOSE);
        }
    }

    public static String getBuildType() {
        return buildType;
    }

    /**
     * Passes the given key straight to getUrl, so it can fetch any of the three kinds for the
     * current build type.
     */
    public String getConfigUrl(String key) {
        return getUrl(key, buildType);
    }

    /**
     * For the gateway and stats keys, returns the first URL. For configUrl, returns the URL at the
     * saved index. An unknown key or missing list yields an empty string.
     */
    public String getUrl(String key, String buildType) {
        if (buildType == null) {
            Log.e("SPConfig.Manager", "The buildType is null. You must set the value of SPBuildType .");
            return "";
        }
        if ("gateWay".equals(key)) {
            if(gateWayUrls.containsKey(buildType)) {
                List<String> urlList = gateWayUrls.get(buildType);
                // The put methods and initDefaults only store non-empty lists, and the map gets
                // are guarded by containsKey.
                if(urlList.size() > 0) {
                    return urlList.get(0);
                }
            }
        } else if ("statUrl".equals(key)) {
            if(statUrls.containsKey(buildType)) {
                List<String> urlList = statUrls.get(buildType);
                if(urlList.size() > 0) {
                    return urlList.get(0);
                }
            }
        } else if ("configUrl".equals(key)) {
            if(configUrls.containsKey(buildType)) {
                List<String> urlList = configUrls.get(buildType);
                int savedIndex = urlIndexes.containsKey(buildType) ? urlIndexes.get(buildType).intValue() : 0;
                if(urlList != null && urlList.size() > 0) {
                    // Repairs a stale index. For example, a saved 3 with two URLs is reset and
                    // stored as 0 before the lookup.
                    if (savedIndex < 0 || savedIndex >= urlList.size()) {
                        savedIndex = 0;
                        urlIndexes.put(buildType, savedIndex);
                    }
                    return urlList.get(savedIndex);
                }
            }
        }
        return "";
    }

    /**
     * Null or empty input is ignored here and in the two methods below, so an existing list, such
     * as a default, is kept.
     */
    public void putGateWayUrls(List<String> urls, String buildType) {
        if(urls != null && urls.size() > 0) {
            gateWayUrls.put(buildType, urls);
        }
    }

    public void putStatUrls(List<String> urls, String buildType) {
        if(urls != null && urls.size() > 0) {
            statUrls.put(buildType, urls);
        }
    }

    public void putConfigUrls(List<String> urls, String buildType) {
        if(urls != null && urls.size() > 0) {
            configUrls.put(buildType, urls);
        }
    }

    public List<String> getConfigUrls(String buildType) {
        // Returns null for a build type with no list; advanceUrlIndex checks for that.
        return configUrls.get(buildType);
    }

    /**
     * Replaces the whole list for the matching kind; an unknown key does nothing.
     */
    public void putUrls(String key, String buildType, List<String> urlList) {
        if (TextUtils.isEmpty(buildType) || urlList == null || urlList.size()== 0) {
            return;
        }
        if ("gateWay".equals(key)) {
            gateWayUrls.put(buildType, urlList);
        } else if ("statUrl".equals(key)) {
            statUrls.put(buildType, urlList);
        } else if ("configUrl".equals(key)) {
            configUrls.put(buildType, urlList);
        }
    }

    /**
     * Replaces the list for that key with a one-element list.
     */
    public void putUrl(String key, String buildType, String url) {
        if (TextUtils.isEmpty(buildType) || TextUtils.isEmpty(url)) {
            return;
        }

        List<String> list = new ArrayList<String>();
        list.add(url);
        putUrls(key, buildType, list);
    }

    public synchronized int getUrlIndex() {
        // Reads the index for the current static build type, not for a build type passed in.
        return urlIndexes.containsKey(buildType) ? urlIndexes.get(buildType).intValue() : 0;
    }

    /**
     * Stores only indexes within the current list. With two URLs, 2 or -1 are dropped silently,
     * and the old value stays.
     */
    public synchronized void setUrlIndex(int value, String buildType) {
        if (configUrls.get(buildType) != null
                && value >= 0 && value < configUrls.get(buildType).size()) {
            urlIndexes.put(buildType, value);
        }
    }

    /**
     * Returns the config's stats flag, or true when no config is available.
     */
    public boolean shouldRequestConfig() {
        SdkConfig configBean = ConfigHelper.getInstance().getCurrentConfig();
        return configBean != null ? configBean.isStatsEnabled() : true;
    }

    public boolean isConfigAllowed() {
        SdkConfig configBean = ConfigHelper.getInstance().getCurrentConfig();
        // Checks the merchant id against the current config; when no config is available it
        // allows.
        return configBean != null ? configBean.isPreloadAllowed(MerchantPrefs.getMerchantId()) : true;
    }

    public int getRefreshInterval() {
        SdkConfig configBean = ConfigHelper.getInstance().getCurrentConfig();
        // Falls back to 60000 when no config is available.
        return configBean != null ? configBean.getInitTime() : 60000;
    }

    public void initDefaults() {
        // Each map is filled only while empty, with Test and Prod entries. The config lists hold
        // two URLs each, so the rotation has a second server.
        if (gateWayUrls.size() == 0) {
            List<String> urlList = new ArrayList<String>();
            urlList.add(TextReplacer.applyReplacement(
                    "https://p^123-gate-uat.primary.example/aggregate-p^123-gate/", "^123"));

            gateWayUrls.put("Test", urlList);

            urlList = new ArrayList<String>();
            urlList.add(TextReplacer.applyReplacement(
                    "https://p^1abc-gate.primary.example/aggregate-p^1abc-gate/", "^1abc"));
            gateWayUrls.put("Prod", urlList);
        }
        if (statUrls.size() == 0) {
            List<String> urlList = new ArrayList<String>();
            urlList.add(TextReplacer.applyReplacement(
                    "https://p^1abc-gate-uat.primary.example/aggregate-p^1abc-gate/", "^1abc"));
            statUrls.put("Test", urlList);

            urlList = new ArrayList<String>();
            urlList.add(TextReplacer.applyReplacement(
                    "https://report.secondary.example/aggregate-p^1abc-gate/", "^1abc"));
            statUrls.put("Prod", urlList);
        }
        if (configUrls.size() == 0) {
            List<String> urlList = new ArrayList<String>();
            urlList.add(TextReplacer.applyReplacement(
                    "https://p^1abc-gate-uat.primary.example/aggregate-p^1abc-gate/", "^1abc"));
            urlList.add(TextReplacer.applyReplacement(
                    "https://p^1abc-gate-uat.secondary.example/aggregate-p^1abc-gate/", "^1abc"));
            configUrls.put("Test", urlList);

            urlList = new ArrayList<String>();
            urlList.add(TextReplacer.applyReplacement(
                    "https://p^1abc-gate.primary.example/aggregate-p^1abc-gate/", "^1abc"));
            urlList.add(TextReplacer.applyReplacement(
                    "https://p^1abc-gate.secondary.example/aggregate-p^1abc-gate/", "^1abc"));
            configUrls.put("Prod", urlList);
        }
    }
}
