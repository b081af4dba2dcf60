/*
 * Parses the "preloadCfg" section of a config object: an on/off flag, a config URL, update
 * policies, a request method and a merchant list. It then answers whether preloading applies to a
 * given merchant. Listed merchants get the opposite of the flag, so the list works as a set of
 * exceptions. Each field changes only when the section parses to a non-null object, and the policy
 * and merchant lists also need their arrays to be present.
 */
package app.config3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreloadConfig {
    // 默认开启预加载
    public boolean enabled = true;
    /**
     * Empty when the key is absent, and null if parse never found the section.
     */
    public String cfgUrl;
    public ArrayList<SdkConfig.Policy> policies;
    /**
     * IDs whose result in isMerchantAllowed is the inverse of enabled.
     */
    public List<String> merchantList;
    public String reqMethod;

    public String getCfgUrl() {
        return cfgUrl;
    }

    public SdkConfig.Policy getPolicy(int updateType) {
        // Returns null when there are no policies to search.
        if (policies == null || policies.size() <= 0) {
            return null;
        }

        for (int i = 0; i < policies.size(); i++) {
            // The first policy with a matching type wins, so later duplicates are never returned.
            if (policies.get(i).getUpdateType() == updateType) {
                return policies.get(i);
            }
        }
        return null;
    }

    public void parse(JSONObject object) {
        if (object == null) {
            return;
        }

        // An exception from any element ends parsing through the empty catch. Fields assigned
        // before the failure keep their new values.
        try {
            JSONObject preloadCfg =
                    JsonUtils.parseJson(object.optString("preloadCfg"));
            if (preloadCfg != null) {
                // A missing key keeps preloading on, matching the field default.
                enabled = preloadCfg.optBoolean("enablePreload", true);
                cfgUrl = preloadCfg.optString("cfgUrl");

                JSONArray policyArray = preloadCfg.optJSONArray("policy");
                if (policyArray != null) {
                    policies = new ArrayList<>();
                    for (int i = 0; i < policyArray.length(); i++) {
                        JSONObject obj = policyArray.getJSONObject(i);
                        // The network type defaults to 1 here, whereas crash policies default it
                        // to 0.
                        policies.add(
                                new SdkConfig.Policy(obj.optInt("updateType", 0),
                                        obj.optLong("interval", 0),
                                        obj.optInt("netType", 1)));
                    }
                }
                // Read whether or not a policy array exists. It is "" when the key is absent.
                reqMethod = preloadCfg.optString("reqMethod");

                JSONArray merchantArray = preloadCfg.optJSONArray("merchantList");
                if (merchantArray != null) {
                    // The list is rebuilt from scratch, so duplicates in the array are kept as
                    // separate entries.
                    merchantList = new ArrayList<>();
                    for (int i = 0; i < merchantArray.length(); i++) {
                        merchantList.add(merchantArray.getString(i));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param merchantId merchantId
     * @return 如果在配置数组中，值为enable取反，否则为enable
     */
    public boolean isMerchantAllowed(String merchantId) {
        // Example: with enabled=true and merchantList=["a"], "a" gives false and "b" gives true.
        // With enabled=false, "a" gives true and "b" gives false.
        if (!TextUtils.isEmpty(merchantId)
                && merchantList != null
                && merchantList.size() != 0) {
            for (int i = 0; i < merchantList.size(); i++) {
                if (merchantId.equals(merchantList.get(i))) {
                    // contains, need to take enabled into consideration
                    return !enabled;
                }
            }
            // not contain, allowed if and only if enabled is true
            return enabled;
        }
        // An empty ID or an absent or empty list falls back to the plain flag.
        return enabled;
    }

    public String getReqMethod() {
        return reqMethod;
    }

    @Override
    public String toString() {
        // Produces e.g. "[enablePreload=true, cfgUrl=[x], policy=[{...},], reqMethod=GET,
        // merchantList=[a,]". Every list item is followed by a comma.
        final StringBuilder sb = new StringBuilder();
        sb.append("[");

        sb.append("enablePreload=" + enabled).append(", ");
        sb.append("cfgUrl=[" + cfgUrl + "]").append(", ");
        sb.append("policy=[");
        if (policies != null) {
            for (int i = 0; i < policies.size(); i++) {
                sb.append("{" + policies.get(i).toString() + "},");
            }
        }
        sb.append("]");
        sb.append(", reqMethod=" + reqMethod);
        sb.append(", merchantList=[");
        if (merchantList != null) {
            for (int i = 0; i < merchantList.size(); i++) {
                sb.append(merchantList.get(i) + ",");
            }
        }
        sb.append("]");

        return sb.toString();
    }
}
