/*
 * Captures a snapshot of the device's connectivity. fromContext reads the telephony and
 * connectivity services, fills in the SIM operator name and code, then classifies the active
 * network as mobile (with a 2G, 3G or 4G generation), Wi-Fi (with its SSID) or unknown. When a
 * service or the active network is missing or unavailable, the snapshot stays OFFLINE with an
 * UNKNOWN mobile type. Every return path of fromContext sets state from describe, which folds the
 * two enums into one label string. Each enum carries an integer code and builds a SparseArray from
 * code to constant in its static block.
 */
package com.talnero.easysdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.talnero.easysdk.device.DeviceInfo;

public class NetworkStatus {
    /**
     * The fields are public and mutable; fromContext fills them step by step after construction.
     */
    public ConnectionType connectionType;
    public String operatorCode;
    public String operatorName;
    public MobileType mobileType;
    /**
     * Label produced by describe and set by fromContext before it returns; the constructor leaves
     * it null.
     */
    public String state;
    public String ssid;

    /**
     * Does not set state, so a snapshot built directly has a null state until describe is applied.
     */
    public NetworkStatus(ConnectionType connectionType, MobileType mobileType, String operatorName, String ssid, String operatorCode) {
        this.connectionType = connectionType;
        this.mobileType = mobileType;
        this.operatorName = operatorName;
        this.ssid = ssid;
        this.operatorCode = operatorCode;
    }

    /**
     * Groups the int from TelephonyManager.getNetworkType into a generation. For example, 13 gives
     * MOBILE_4G and 3 gives MOBILE_3G. Values outside 1 to 19, including 0, give UNKNOWN.
     */
    public static MobileType mobileTypeOf(int i) {
        switch (i) {
            case 1:
                return MobileType.MOBILE_2G;
            case 2:
                return MobileType.MOBILE_2G;
            case 3:
                return MobileType.MOBILE_3G;
            case 4:
                return MobileType.MOBILE_2G;
            case 5:
                return MobileType.MOBILE_3G;
            case 6:
                return MobileType.MOBILE_3G;
            case 7:
                return MobileType.MOBILE_2G;
            case 8:
                return MobileType.MOBILE_3G;
            case 9:
                return MobileType.MOBILE_3G;
            case 10:
                return MobileType.MOBILE_3G;
            case 11:
                return MobileType.MOBILE_2G;
            case 12:
                return MobileType.MOBILE_3G;
            case 13:
                return MobileType.MOBILE_4G;
            case 14:
                return MobileType.MOBILE_3G;
            case 15:
                return MobileType.MOBILE_3G;
            case 16:
                return MobileType.MOBILE_2G;
            case 17:
                return MobileType.MOBILE_3G;
            case 18:
                return MobileType.MOBILE_4G;
            case 19:
                return MobileType.MOBILE_4G;
        }
        return MobileType.UNKNOWN;
    }

    public static NetworkStatus fromContext(Context context) {
        // The string names match the values of Context.TELEPHONY_SERVICE and
        // Context.CONNECTIVITY_SERVICE.
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        // Default result: OFFLINE, UNKNOWN mobile type, and no operator or SSID. Every early
        // return keeps these defaults.
        NetworkStatus networkStatus = new NetworkStatus(ConnectionType.OFFLINE, MobileType.UNKNOWN, null, null, null);
        if (telephonyManager == null) {
            networkStatus.state = describe(networkStatus);
            return networkStatus;
        } else if (connectivityManager == null) {
            networkStatus.state = describe(networkStatus);
            return networkStatus;
        } else {
            networkStatus.operatorName = telephonyManager.getSimOperatorName();
            networkStatus.operatorCode = telephonyManager.getSimOperator();
            // Falls back to DeviceInfo's operator name when the SIM name is null, empty or the
            // literal text "null".
            if (networkStatus.operatorName == null || networkStatus.operatorName.length() <= 0 || networkStatus.operatorName.equals("null")) {
                networkStatus.operatorName = DeviceInfo.getDeviceOperatorName();
            }
            NetworkInfo activeNetworkInfo = null;
            // Any exception from getActiveNetworkInfo is swallowed and treated like having no
            // active network, so the result stays OFFLINE.
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception exception) {
            }
            if (activeNetworkInfo == null) {
                networkStatus.state = describe(networkStatus);
                return networkStatus;
            } else if (!activeNetworkInfo.isAvailable()) {
                networkStatus.state = describe(networkStatus);
                return networkStatus;
            } else {
                // Cases 0 and 1 match ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. Any other
                // type becomes UNKNOWN and leaves mobileType as UNKNOWN.
                switch (activeNetworkInfo.getType()) {
                    case 0:
                        networkStatus.connectionType = ConnectionType.MOBILE;
                        // The generation comes from the telephony service's current network type,
                        // not from the active NetworkInfo.
                        networkStatus.mobileType = mobileTypeOf(telephonyManager.getNetworkType());
                        break;
                    case 1:
                        // Any failure while reading the SSID is swallowed, and the connection is
                        // still marked WIFI with ssid left null.
                        try {
                            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                            if (wifiManager != null) {
                                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                                if (connectionInfo != null) {
                                    String ssid = connectionInfo.getSSID();
                                    // An empty SSID is stored as null, so callers only need to
                                    // check for null.
                                    if (ssid != null && ssid.length() > 0) {
                                        networkStatus.ssid = ssid;
                                    } else {
                                        networkStatus.ssid = null;
                                    }
                                }
                            }
                        } catch (Exception exception) {
                        }
                        networkStatus.connectionType = ConnectionType.WIFI;
                        break;
                    default:
                        networkStatus.connectionType = ConnectionType.UNKNOWN;
                        break;
                }
                networkStatus.state = describe(networkStatus);
                return networkStatus;
            }
        }
    }

    /**
     * Requires status and its connectionType to be non-null, because a switch on a null enum
     * throws. For MOBILE, the nested switch adds the generation: MOBILE with MOBILE_3G gives
     * "MOBILE_3G", and MOBILE with UNKNOWN gives "MOBILE_UNKNOWN".
     */
    public static String describe(NetworkStatus status) {
        switch (status.getConnectionType()) {
            case OFFLINE:
                return "OFFLINE";
            case WIFI:
                return "WIFI";
            case MOBILE:
                MobileType mobileType = status.mobileType;
                switch (mobileType) {
                    case MOBILE_4G:
                        return "MOBILE_4G";
                    case MOBILE_3G:
                        return "MOBILE_3G";
                    case MOBILE_2G:
                        return "MOBILE_2G";
                    default:
                        return "MOBILE_UNKNOWN";
                }
            default:
                return "UNKNOWN";
        }
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public String getState() {
        return this.state;
    }

    public ConnectionType getConnectionType() {
        return this.connectionType;
    }

    public String getOperatorCode() {
        return this.operatorCode;
    }

    public enum ConnectionType {
        UNKNOWN(0),
        OFFLINE(1),
        WIFI(2),
        MOBILE(3);

        /**
         * Lookup from code to constant, filled once in the static block when the enum class
         * initializes.
         */
        private static final SparseArray<ConnectionType> codeMap;

        static {
            final ConnectionType[] values = values();
            codeMap = new SparseArray<ConnectionType>();
            for (ConnectionType connectionType : values) {
                codeMap.put(connectionType.code, connectionType);
            }
        }

        /**
         * Integer code given in each constant's declaration and used as the SparseArray key.
         */
        private int code;

        ConnectionType(int i) {
            this.code = i;
        }
    }

    public enum MobileType {
        UNKNOWN(0),
        MOBILE_2G(1),
        MOBILE_3G(2),
        MOBILE_4G(3);

        /**
         * Lookup from code to mobile generation, built the same way as the ConnectionType map.
         */
        private static final SparseArray<MobileType> codeMap;

        static {
            final MobileType[] values = values();
            codeMap = new SparseArray<MobileType>();
            for (MobileType mobileType : values) {
                codeMap.put(mobileType.code, mobileType);
            }
        }

        /**
         * Integer code of each generation, from 0 for UNKNOWN to 3 for MOBILE_4G.
         */
        private int code;

        MobileType(int i) {
            this.code = i;
        }
    }
}
