/*
 * Wraps PrefsHelper string storage for config values, substituting a built-in default cloud-config
 * JSON when nothing, or an empty string, is stored. getInt parses through the same lookup, and
 * putIfNotEmpty writes values.
 */
package spconfig;

import android.text.TextUtils;

import app.prefs2.PrefsHelper;

import syvito.util.SdkLog;

public class ConfigStore {
    public static String getString(String key) {
        // The default is a config version "0.0.0" with a nested JSON string containing one policy
        // (interval 86400, type 0) and initTime 20000.
        return getStringOr(key, "{"
                + "\"configVersion\":\"0.0.0\","
                + "\"cloudCfg\":\"{"
                    + "\\\"policy\\\":[{\\\"interval\\\":86400,\\\"type\\\":0}],"
                    + "\\\"initTime\\\":20000"
                + "}\"}");
    }

    public static int getInt(String key, int defValue) {
        try {
            // A missing key returns the JSON default, which fails to parse, so defValue is
            // returned. A stored "1" returns 1.
            return Integer.parseInt(getString(key));
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String getStringOr(String key, String defValue) {
        String valInPref = readPref(key);
        SdkLog.debug("SPConfig.Store", "key=" + key + " valInPref=" + valInPref);
        if (!TextUtils.isEmpty(valInPref)) {
            return valInPref;
        }
        return defValue;
    }

    public static String readPref(String key) {
        return PrefsHelper.getString(key);
    }

    public static void writePref(String key, String value) {
        PrefsHelper.putString(key, value);
    }

    public static void putIfNotEmpty(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null value is written as an empty string, which getStringOr treats as absent, so later
        // reads return the default.
        writePref(key, TextUtils.isEmpty(value) ? "" : value);
    }
}
