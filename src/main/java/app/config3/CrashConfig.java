/*
 * Holds a crash-reporting switch and a list of update policies, both read from a "crashCfg" entry
 * in a config JSON object. That entry is a JSON-encoded string, not a nested object. Before parse
 * runs, enabled is true and getPolicy returns null.
 */
package app.config3;

import java.util.ArrayList;

import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashConfig {
    public boolean enabled = true;
    public ArrayList<SdkConfig.Policy> policies;

    /**
     * The adUnitId argument is ignored. The result is the flag alone, which stays true unless
     * parse read "enable": false.
     */
    public boolean isEnabled(String adUnitId) {
        return enabled;
    }

    public SdkConfig.Policy getPolicy(int updateType) {
        // A null or empty list returns null. This happens when parse never ran or no policy array
        // was present.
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

    public void parse(JSONObject object) {
        if (object == null) {
            return;
        }

        // Any exception ends parsing silently and keeps what was already set. For example, a
        // non-object third element leaves a two-entry list.
        try {
            JSONObject crashCfg =
                    JsonUtils.parseJson(object.optString("crashCfg"));
            if (crashCfg != null) {
                this.enabled = crashCfg.optBoolean("enable", true);

                JSONArray policyArray = crashCfg.optJSONArray("policy");
                if (policyArray != null) {
                    // A new list replaces the old one only when a policy array is present. Without
                    // one, earlier policies stay.
                    policies = new ArrayList<>();
                    for (int i = 0; i < policyArray.length(); i++) {
                        JSONObject obj = policyArray.getJSONObject(i);
                        // Crash policies read the key "type", unlike preload policies, which read
                        // "updateType". Every missing field defaults to 0.
                        policies.add(
                                new SdkConfig.Policy(obj.optInt("type", 0),
                                        obj.optLong("interval", 0),
                                        obj.optInt("netType", 0)));
                    }
                }
            }
        } catch (Exception e) {}
    }
}
