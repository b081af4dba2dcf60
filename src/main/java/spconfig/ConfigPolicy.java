/*
 * Decides whether a refresh in one of three categories is due. It compares the last run time,
 * stored through PrefsHelper under a key built from category, build type and update type, with the
 * policy's interval in seconds. A policy with net type 1 also needs the network check to pass.
 * markUpdated records the current time after a run, which restarts the interval.
 */
package spconfig;

import app.config3.SdkConfig;
import app.core.ContextHolder;
import app.netstate.NetworkStateUtils;
import app.prefs2.PrefsHelper;

import syvito.util.SdkLog;

public class ConfigPolicy {
    public static String updateTimeKey = "spEsCloudConfigUpdateTime";
    public static String preloadUpdateTimeKey = "spEsPreloadUpdateTime";
    public static String crashUpdateTimeKey = "spEsCrashUpdateTime";

    public int category;
    public SdkConfig.Policy policy;

    public static void markUpdated(int category, int updateType) {
        PrefsHelper.putLong(timeKey(category, updateType),
                System.currentTimeMillis());
    }

    /**
     * Category 1 uses the preload key, category 2 uses the crash key, and any other value uses the
     * cloud-config key. For example, category 0, build type "Prod" and type 0 give
     * "spEsCloudConfigUpdateTimeProd0".
     */
    public static String timeKey(int category, int updateType) {
        String baseKey = updateTimeKey;
        if (category == 1) {
            baseKey = preloadUpdateTimeKey;
        } else if (category == 2) {
            baseKey = crashUpdateTimeKey;
        }
        return baseKey + ConfigManager.getBuildType() + updateType;
    }

    public ConfigPolicy(int category, int updateType, SdkConfig.Policy policy) {
        this.category = category;
        this.policy = policy;

        // A zero interval means needsUpdate depends only on the network check, and the net type is
        // 1 only for category 1.
        if (policy == null) {
            // no policy given: zero interval, net type depends on the category
            this.policy = new SdkConfig.Policy(updateType, 0L,
                    category != 1 ? 0 : 1);
        }
    }

    public boolean needsUpdate() {
        // The constructor never leaves the policy null, so this guard matters only if the field is
        // cleared afterwards.
        if (policy == null) {
            return true;
        }

        long startTime = PrefsHelper.getLong(timeKey(category, policy.getUpdateType()));
        long currentTime = System.currentTimeMillis();
        // The policy interval is in seconds. For example, 86400 becomes 86,400,000 ms, which is
        // one day.
        long updateInterval = policy.getInterval() * 1000L;

        SdkLog.debug("SPConfig.Policy", "category=" + category + " updateType=" + policy.getUpdateType()
                + " startTime=" + startTime
                + " currentTime=" + currentTime
                + " updateInterval=" + updateInterval);

        boolean isNetTypePass = true;
        if (policy.getNetType() == 1) {
            // When no context is available, the network check passes.
            if (ContextHolder.getContext() != null) {
                isNetTypePass = ((Boolean) NetworkStateUtils.getNetworkState(ContextHolder.getContext()).second)
                        .booleanValue();
            }
        }

        long escapeTime = currentTime - startTime;
        return isNetTypePass && (escapeTime >= updateInterval);
    }
}
