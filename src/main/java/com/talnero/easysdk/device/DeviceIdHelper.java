/*
 * Builds and keeps a device identifier for an Android app, plus cached Wi‑Fi MAC, Android ID and
 * IMEI values and SIM-state codes. getDeviceId tries the Wi‑Fi MAC first, then the Android ID,
 * then a random UUID, prefixes the winner with its DeviceIdType code and stores it for reuse. The
 * MAC, Android ID and IMEI getters each check a static field, then the device_settings
 * preferences, and only then the system, writing non-empty results back to both. The two SIM-state
 * methods share one lazily loaded ImsInfo and turn its state into a small integer.
 */
package com.talnero.easysdk.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.AppContext;
import strings.StringUtils;
import syvito.util.PreferenceStore;
import syvito.util.SdkLog;

public class DeviceIdHelper {
    /**
     * In-memory caches for the getters below; null or empty means the value has not been loaded
     * yet, so the getter falls through to preferences and the system.
     */
    public static String wifiMacCache;
    public static String androidIdCache;
    public static String imeiCache;

    /**
     * Shared by getActiveSimState and getSimState; a failed load leaves it null, so the next call
     * tries again.
     */
    public static DeviceInfo.ImsInfo imsInfo = null;

    /**
     * Each helper opens a new store named device_settings through AppContext.get(), so callers
     * need no Context of their own.
     */
    public static class DeviceSettings extends PreferenceStore {
        public DeviceSettings(Context context) {
            super(context, "device_settings");
        }

        public static String readAndroidId() {
            return new DeviceSettings(AppContext.get()).getString("android_id");
        }

        public static String readImei() {
            return new DeviceSettings(AppContext.get()).getString("imei");
        }

        public static void saveAndroidId(String androidId) {
            new DeviceSettings(AppContext.get()).putString("android_id", androidId);
        }

        public static void saveImei(String imei) {
            new DeviceSettings(AppContext.get()).putString("imei", imei);
        }

        public static String readMacAddress() {
            return new DeviceSettings(AppContext.get()).getString("mac_address");
        }

        public static void saveMacAddress(String mac) {
            new DeviceSettings(AppContext.get()).putString("mac_address", mac);
        }
    }

    public static String getDeviceId(Context context) {
        // This store is opened from the caller's context without a name, so it is separate from
        // DeviceSettings.
        PreferenceStore preferenceStore = new PreferenceStore(context);
        String deviceId = preferenceStore.getString("DEVICE_ID");
        // A stored id is reused unless it equals one of the two fixed values that the isDefault
        // checks reject, in which case a new id is derived.
        if (!TextUtils.isEmpty(deviceId) && !isDefaultMac(deviceId) && !isDefaultAndroidId(deviceId)) {
            return deviceId;
        }

        DeviceIdType type = DeviceIdType.MAC;
        String id = null;
        try {
            id = getMacAddress(context);
            if (TextUtils.isEmpty(id)) {
                type = DeviceIdType.ANDROID;
                id = getAndroidId(context);
                // isDefaultAndroidId compares the prefixed form, so the raw id gets the 'a.'
                // prefix here; a null id becomes "a.null", which never matches.
                if (isDefaultAndroidId(DeviceIdType.ANDROID.getCode() + "." + id)) {
                    id = null;
                }
            }

            if (TextUtils.isEmpty(id)) {
                type = DeviceIdType.UUID;
                id = generateUuid();
            }
        } catch (Exception e) {
            SdkLog.warn("Helper", "can't get real device id, generate one by random instead");
            type = DeviceIdType.UUID;
            id = generateUuid();
        }

        // the stored id is prefixed with the code of its source
        deviceId = type.getCode() + "." + id;
        preferenceStore.putString("DEVICE_ID", deviceId);
        return deviceId;
    }


    public static String generateUuid() {
        // msb lies in [0, Long.MAX_VALUE); lsb is the fingerprint's int hash sign-extended, so a
        // hash of -1 becomes all ones.
        long msb = (long) (Math.random() * Long.MAX_VALUE);
        long lsb = Build.FINGERPRINT.hashCode();
        String uuid = new UUID(msb, lsb).toString();
        return uuid;
    }

    @SuppressLint("MissingPermission")
    public static String getMacAddress(final Context context) {
        // Lookup order is memory, then stored preferences, then WifiManager; only a non-empty
        // result is cached and saved.
        if (!TextUtils.isEmpty(wifiMacCache)) {
            return wifiMacCache;
        }
        wifiMacCache = DeviceSettings.readMacAddress();
        if (!TextUtils.isEmpty(wifiMacCache)) {
            return wifiMacCache;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo info = wm.getConnectionInfo();
            if (info == null) {
                return null;
            }
            String mac = info.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                // Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and the final
                // device id becomes "m.AABBCCDDEEFF".
                mac = mac.replace(":", "");
            }
            // When the Wi‑Fi MAC equals the fixed value, the wlan interface's hardware address is
            // tried instead.
            if (!TextUtils.isEmpty(mac) && isDefaultMac(DeviceIdType.MAC.getCode() + "." + mac)) {
                mac = getWlanMacAddress();
                if (!TextUtils.isEmpty(mac)) {
                    mac = mac.replace(":", "");
                }
            }


            wifiMacCache = mac;
            if (!TextUtils.isEmpty(wifiMacCache)) {
                DeviceSettings.saveMacAddress(wifiMacCache);
            }
            return wifiMacCache;
        } catch (Exception e) {
            return null;
        }
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getWlanMacAddress() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null) {
                return "";
            }
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                String name = ni.getName();
                // Only the first interface whose lower-cased name contains "wlan" is used; the
                // loop returns at once.
                if (!TextUtils.isEmpty(name) && StringUtils.toLowerCase(name).contains("wlan")) {
                    byte[] mac = ni.getHardwareAddress();
                    StringBuilder res = new StringBuilder();
                    for (byte macByte : mac) {
                        // %02X renders a byte as two unsigned hex digits, so bytes {0x0A,
                        // (byte)0xFF} give "0A:FF:"; the trailing colon is then removed.
                        res.append(String.format("%02X:", macByte));
                    }
                    if (res.length() > 0) {
                        res.deleteCharAt(res.length() - 1);
                    }
                    return res.toString();
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return "";
    }

    public static boolean isDefaultMac(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // The comparison is against the prefixed form, so callers must pass "m." plus the
        // colon-free MAC.
        String result = DeviceIdType.MAC.getCode() + "." + "020000000000";
        return result.equals(deviceId);
    }

    public static boolean isDefaultAndroidId(String androidId) {
        if (TextUtils.isEmpty(androidId))
            return false;

        String anId = DeviceIdType.ANDROID.getCode() + "." + "9774d56d682e549c";
        // Matching ignores case, unlike isDefaultMac.
        return anId.equalsIgnoreCase(androidId);
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidIdCache))
            return androidIdCache;

        androidIdCache = DeviceSettings.readAndroidId();
        if (!TextUtils.isEmpty(androidIdCache))
            return androidIdCache;

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A blank or whitespace-only id returns null without being cached, so every call queries
        // Settings again.
        if (TextUtils.isEmpty(androidId) || TextUtils.isEmpty(androidId.trim()))
            return null;

        androidIdCache = androidId;
        if (!TextUtils.isEmpty(androidIdCache))
            DeviceSettings.saveAndroidId(androidIdCache);

        return androidIdCache;
    }

    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imeiCache))
            return imeiCache;

        imeiCache = DeviceSettings.readImei();
        if (!TextUtils.isEmpty(imeiCache))
            return imeiCache;

        // This local variable hides the static imsInfo, so the IMEI lookup never fills the shared
        // field.
        DeviceInfo.ImsInfo imsInfo = DeviceInfo.loadImsInfo(context);
        if (imsInfo == null) {
            return null;
        }

        // Without IMEI access null is returned and nothing is cached.
        if (!imsInfo.isImeiAvailable())
            return null;

        imeiCache = imsInfo.getImei();
        if (!TextUtils.isEmpty(imeiCache))
            DeviceSettings.saveImei(imeiCache);

        return imeiCache;
    }

    public enum DeviceIdType {
        IMEI('i'), SOC('s'), MAC('m'), UUID('u'), ANDROID('a'), BUILD('b'), UNKNOWN('u');

        private char code;
        /**
         * Built in the static block, after all constants exist, mapping each code character to its
         * constant.
         */
        private static final Map<Character, DeviceIdType> charToType = new HashMap<Character, DeviceIdType>();

        static {
            for (DeviceIdType type : values()) {
                charToType.put(type.code, type);
            }
        }

        public char getCode() {
            return code;
        }

        private DeviceIdType(final char code) {
            this.code = code;
        }
    }

    /**
     * Returns 2, 1 or 0 for double, single or no active SIM, -1 for any other state and -2 when
     * ImsInfo cannot be loaded.
     */
    public static int getActiveSimState(Context context) {
        if (imsInfo == null) {
            imsInfo = DeviceInfo.loadImsInfo(context);
        }

        if (imsInfo == null) {
            SdkLog.debug("DEVICEHelper", "load ims info failed!");
            return -2;
        } else {
            if (imsInfo.activeState == DeviceInfo.ActiveState.DOUBLE_ACTIVE) {
                return 2;
            } else if (imsInfo.activeState == DeviceInfo.ActiveState.SINGLE_ACTIVE) {
                return 1;
            } else if (imsInfo.activeState == DeviceInfo.ActiveState.NO_ACTIVE) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Uses the same codes as getActiveSimState, but taken from simState: 2 for dual SIM, 1 for
     * single, 0 for none.
     */
    public static int getSimState(Context context) {
        if (imsInfo == null) {
            imsInfo = DeviceInfo.loadImsInfo(context);
        }

        if (imsInfo == null) {
            SdkLog.debug("DEVICEHelper", "load ims info failed!");
            return -2;
        } else {
            if (imsInfo.simState == DeviceInfo.SimState.DUAL_SIM) {
                return 2;
            } else if (imsInfo.simState == DeviceInfo.SimState.SINGLE_SIM) {
                return 1;
            } else if (imsInfo.simState == DeviceInfo.SimState.NO_SIM) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
