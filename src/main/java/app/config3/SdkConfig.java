/*
 * Central SDK configuration. It collects gateway URLs, stats settings with a country blacklist,
 * cloud-config URLs and policies, and two timing values. The preload and crash sections are handed
 * to PreloadConfig and CrashConfig. It is filled either from an API response through parse, which
 * uses ApiResult's data, or from a raw JSON string through parseString, and both paths go through
 * parseConfig. The getters and checks then read these public mutable fields. They return null, ""
 * or a fixed default for any section that was absent.
 */
package app.config3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;
import app.network2.ApiResult;
import app.util.JsonUtils;
import app.util.LocaleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig extends ApiResult {

    public String configVersion;

    /**
     * Auto-unboxed from Boolean.TRUE, so stats are on until statsCfg says otherwise.
     */
    public boolean enableStats = Boolean.TRUE;
    public ArrayList<String> statsUrls;
    /**
     * Used as a set. Keys are upper-cased country codes and every value is TRUE.
     */
    public Map<String, Boolean> countryBlackList;
    public ArrayList<String> gatewayUrls;

    public PreloadConfig preloadConfig;
    public CrashConfig crashConfig;

    public ArrayList<String> cloudUrls;
    /**
     * Cloud policies are built without a network type, so their netType is 0.
     */
    public ArrayList<Policy> policies;
    // 额外参数
    public int initTime = 60 * 1000;
    /**
     * Defaults to 30 * 1000 = 30000, with the same cloudCfg rule as initTime.
     */
    public int crashTime = 30 * 1000;

    public SdkConfig() {
    }

    /**
     * Most sections overwrite fields only when present, so earlier values survive a re-parse.
     * preloadConfig and crashConfig are the exception: they are recreated on every call.
     */
    public final void parseConfig(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        JSONArray gatewayConfig = data.optJSONArray("gatewayConfig");
        // Empty strings are skipped. A non-string element makes the cast throw ClassCastException,
        // which propagates out of parseConfig.
        if (gatewayConfig != null && gatewayConfig.length() > 0) {
            gatewayUrls = new ArrayList<>();
            for (int i=0; i < gatewayConfig.length(); i++) {
                final Object url = gatewayConfig.get(i);
                if (url == null || TextUtils.isEmpty((String)url)) {
                    continue;
                }
                gatewayUrls.add((String)url);
            }
        }
        // Fresh instances each time, so stale preload and crash settings never carry over. Their
        // own parse methods swallow errors.
        preloadConfig = new PreloadConfig();
        preloadConfig.parse(data);

        crashConfig = new CrashConfig();
        crashConfig.parse(data);

        // statsCfg is itself a JSON-encoded string inside the data, so it is parsed separately.
        JSONObject statsCfg = JsonUtils.parseJson(data.optString("statsCfg"));
        if (statsCfg != null) {
            enableStats = statsCfg.optBoolean("enableStats", true);

            JSONArray statsArray = statsCfg.optJSONArray("urls");
            if (statsArray != null && statsArray.length() > 0) {
                statsUrls = new ArrayList<>();
                for (int i = 0; i < statsArray.length(); i++) {
                    final Object statsUrl = statsArray.get(i);
                    if (statsUrl == null || TextUtils.isEmpty((String)statsUrl)) {
                        continue;
                    }
                    statsUrls.add((String) statsUrl);
                }
            }

            JSONArray blackListArray = statsCfg.optJSONArray("countryBlackList");
            if (blackListArray != null && blackListArray.length() > 0) {
                countryBlackList = new HashMap<>();
                for (int i = 0; i < blackListArray.length(); i++) {
                    final String country = blackListArray.getString(i);
                    if(TextUtils.isEmpty(country)) {
                        continue;
                    }
                    // The lookup in isStatsEnabled does not upper-case the device code. A match
                    // therefore depends on LocaleUtils returning upper-case codes.
                    countryBlackList.put(country.toUpperCase(), Boolean.TRUE);
                }
            }
        }

        // Overwritten on every call. It becomes "" when the key is absent.
        configVersion = data.optString("configVersion");
        // cloudCfg is also a JSON-encoded string. Its URLs, policies and timings are read only
        // when it parses to a non-null object.
        JSONObject cloudCfgObj = JsonUtils.parseJson(data.optString("cloudCfg"));
        if (cloudCfgObj != null) {
            // 解析云控地址
            JSONArray cloudArray = cloudCfgObj.optJSONArray("urls");
            if (cloudArray != null && cloudArray.length() > 0) {
                cloudUrls = new ArrayList<>();
                for (int i = 0; i < cloudArray.length(); i++) {
                    final Object cloudUrl = cloudArray.get(i);
                    if (cloudUrl == null || TextUtils.isEmpty((String)cloudUrl)) {
                        continue;
                    }
                    cloudUrls.add((String) cloudUrl);
                }
            }

            JSONArray cloudPolicyArray = cloudCfgObj.optJSONArray("policy");
            if (cloudPolicyArray != null) {
                policies = new ArrayList<>();
                for (int i = 0; i < cloudPolicyArray.length(); i++) {
                    JSONObject obj = cloudPolicyArray.getJSONObject(i);
                    // getJSONObject throws JSONException for a non-object element, and that
                    // exception leaves parseConfig.
                    policies.add(new Policy(obj.optInt("updateType", 0), obj.optLong("interval", 0)));
                }
            }

            // Missing keys reset these to their defaults. Without a cloudCfg section, the previous
            // values remain.
            initTime = cloudCfgObj.optInt("initTime", 60 * 1000);
            crashTime = cloudCfgObj.optInt("crashTime", 30 * 1000);
        }
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        // The base class supplies the data. parseConfig runs only when that data is non-null.
        super.parse(jsonObject);

        if (getData() != null) {
            parseConfig(getData());
        }
    }

    /**
     * Returns the first policy with the matching type, or null when there are none.
     */
    public Policy getPolicy(int updateType) {
        if (policies == null || policies.size() <= 0) {
            return null;
        }

        for (int i = 0; i < policies.size(); i++) {
            if (policies.get(i).getUpdateType() == updateType) {
                return policies.get(i);
            }
        }
        return null;
    }


    public boolean isStatsEnabled() {
        // Example: enableStats=true, a blacklist of {"US"} and a device code "US" give false,
        // while "DE" gives true. When enableStats is false, false is returned without a locale
        // lookup.
        if (enableStats && countryBlackList != null && countryBlackList.size() > 0) {
            final String countryCode =
                    LocaleUtils.getDeviceCountryCode(AppContext.getContext());
            if (!TextUtils.isEmpty(countryCode) && countryBlackList.containsKey(countryCode)) {
                return false;
            }
        }
        return enableStats;
    }

    public boolean isCrashEnabled() {
        // A missing crash config counts as enabled. The "" argument is ignored by
        // CrashConfig.isEnabled.
        return crashConfig == null || crashConfig.isEnabled("");
    }

    public boolean isPreloadAllowed(String adUnitId) {
        // A missing preload config means not allowed, which is the opposite default to the crash
        // check.
        return preloadConfig != null && preloadConfig.isMerchantAllowed(adUnitId);
    }

    public Policy getPreloadPolicy(int updateType) {
        if (preloadConfig != null) {
            return preloadConfig.getPolicy(updateType);
        }
        return null;
    }

    public Policy getCrashPolicy(int updateType) {
        if (crashConfig != null) {
            return crashConfig.getPolicy(updateType);
        }
        return null;
    }

    public ArrayList<String> getStatsUrls() {
        return statsUrls;
    }

    public ArrayList<String> getCloudUrls() {
        return cloudUrls;
    }

    public int getInitTime() {
        return initTime;
    }

    public int getCrashTime() {
        return crashTime;
    }

    public ArrayList<String> getGatewayUrls() {
        return gatewayUrls;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getPreloadCfgUrl() {
        // Can still return null when the preloadCfg section was absent, because cfgUrl is then
        // never set.
        return preloadConfig != null ? preloadConfig.getCfgUrl() : "";
    }

    public String getPreloadReqMethod() {
        return preloadConfig != null ? preloadConfig.getReqMethod() : "";
    }

    /**
     * Returns false on empty input or on any exception, including JSONException and
     * ClassCastException. Fields updated before a failure keep their new values.
     */
    public boolean parseString(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                final JSONObject jsonObject = new JSONObject(config);
                parseConfig(jsonObject);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SPConfigBean: ");
        sb.append("configVersion=" + configVersion).append(", enableStats=" + enableStats).append(", ");

        sb.append("gatewayConfig=[");
        if (gatewayUrls != null) {
            for (int i = 0; i < gatewayUrls.size(); i++) {
                sb.append(gatewayUrls.get(i) + ",");
            }
        }
        sb.append("],");

        sb.append("statsCfg={");
        sb.append("enableStats=" + enableStats);
        if (statsUrls != null) {
            sb.append(", urls=[");
            for (int i = 0; i < statsUrls.size(); i++) {
                sb.append(statsUrls.get(i) + ",");
            }
            sb.append("]");
        }
        if (countryBlackList != null) {
            sb.append(", countryBlackList=[");
            for (Map.Entry<String, Boolean> entry : countryBlackList.entrySet()) {
                sb.append(entry.getKey() + ",");
            }
            sb.append("]");
        }
        sb.append("},");

        sb.append("preload=").append(preloadConfig != null ? preloadConfig.toString() : "").append(", ");

        sb.append("cloudCfg={").append("urls=[");
        if (cloudUrls != null) {
            for (int i = 0; i < cloudUrls.size(); i++) {
                sb.append(cloudUrls.get(i) + ",");
            }
        }
        sb.append("],");

        sb.append("policy=[");
        // Only updateType and interval are printed. netType is left out.
        if (policies != null && policies.size() > 0 ) {
            for (int i = 0; i < policies.size(); i++) {
                sb.append("{").append("updateType=" + policies.get(i).getUpdateType()).append(", interval=" + policies.get(i).getInterval()).append("},");
            }
        }
        sb.append("],");

        sb.append("initTime=" + initTime).append(", crashTime=" + crashTime);
        sb.append("}");
        return sb.toString();
    }

    /**
     * An update rule made of a type, an interval and a network type, matched elsewhere by type.
     * All three default to 0.
     */
    public static class Policy {
        public int updateType = 0;
        public long interval = 0;
        public int netType;

        public Policy() {
        }

        public Policy(int updateType, long interval) {
            // The two-argument form sets netType to 0.
            this(updateType, interval, 0);
        }

        public Policy(int updateType, long interval, int netType) {
            this.updateType = updateType;
            this.interval = interval;
            this.netType = netType;
        }

        public int getNetType() {
            return netType;
        }

        public long getInterval() {
            return interval;
        }

        public int getUpdateType() {
            return updateType;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("interval=" + interval).append(", updateType=" + updateType).append(", netType=" + netType);
            return sb.toString();
        }
    }
}
