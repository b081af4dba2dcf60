/*
 * Reads connectivity and telephony state through AppUtil services and passes connectivity
 * broadcasts on to the listeners in the shared list. Listeners hear nothing until
 * registerNetworkReceiver has run. After that, each connectivity broadcast makes the receiver
 * compute availability once and hand the same value to every listener.
 */
package com.lanlatix.frame.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import app.util.collect.ObserverList

/**
 * Re-read on every access, so network changes are reflected here; null when the call throws.
 */
val activeNetworkInfo: NetworkInfo?
    get() {
        return try {
            val cm = AppUtil.getService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            cm?.activeNetworkInfo
        } catch (e: Exception) {
            Log.e("tag_network_util", "get active network info failed", e)
            null
        }
    }

val networkOperatorName: String
    get() {
        return try {
            // Returns the networkOperator value, or an empty string when the service is missing or
            // the call throws.
            val telephonyManager =
                AppUtil.getService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            telephonyManager?.networkOperator ?: ""
        } catch (ignore: Exception) {
            ""
        }
    }

val networkType: String
    get() {
        // With no active network the result is "unknown"; type 0 is split by subtype into "2g" or
        // "3g", and any subtype not listed is reported as "4g".
        val ni = activeNetworkInfo ?: return "unknown"
        return when (ni.type) {
            0 -> {
                when (ni.subtype) {
                    1, 2, 4, 7, 11, 16 -> "2g"
                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> "3g"
                    else -> "4g"
                }
            }

            1 -> "wifi"
            else -> "unknown"
        }
    }

val listeners = ObserverList<ResultListener>()

val networkBroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val available = isNetworkAvailable()
            listeners.forEach {
                it.onResult(available)
            }
        }
    }
}

fun addNetworkListener(listener: ResultListener) {
    // addIfAbsent keeps a listener that is added repeatedly from being notified more than once per
    // broadcast.
    listeners.addIfAbsent(listener)
}

fun isNetworkAvailable(): Boolean {
    // From API 23, a network counts as available only with Wi-Fi, cellular or Ethernet transport;
    // a missing manager, network or capabilities object gives false.
    val cm = AppUtil.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return if (cm == null) {
        false
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
            val activeNetwork = cm.activeNetwork ?: return false
            val nc = cm.getNetworkCapabilities(activeNetwork) ?: return false
            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } catch (e: Throwable) {
            // If the capability query throws, the result falls back to the connected flag of the
            // deprecated NetworkInfo.
            Log.e("tag_network_util", "isNetworkAvailable, e", e)
            val ni = @Suppress("DEPRECATION") cm.activeNetworkInfo
            ni?.isConnected ?: false
        }
    } else {
        val ni = @Suppress("DEPRECATION") cm.activeNetworkInfo
        ni?.isConnected ?: false
    }
}

fun registerNetworkReceiver() {
    AppUtil.appContext.registerReceiver(networkBroadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
}

fun removeNetworkListener(listener: ResultListener) {
    listeners.remove(listener)
}
