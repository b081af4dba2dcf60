/*
 * Works out an environment label and a test-server flag from the stored debug HTTP URL. Both
 * report production whenever native mode is enabled.
 */
package com.lanlatix.weparty.debug

import android.net.Uri
import app.common.AppConfig
import com.lanlatix.weparty.network.NetworkHosts

fun getEnvName(): String {
    return if (AppConfig.isNativeEnabled()) "生产"
    else Uri.parse(DebugPrefs.httpUrl).host.let {
        if (it in NetworkHosts.primaryHosts) "生产"
        else if(it == "203.0.113.10") "国内测试" else "未知"
    }
}

fun isTestServer(): Boolean {
    return if(AppConfig.isNativeEnabled()) false else {
        // An empty stored URL falls back to the API host from NetworkHosts.
        if (DebugPrefs.httpUrl.isEmpty()) NetworkHosts.getApiHost() == "203.0.113.10" else Uri.parse(DebugPrefs.httpUrl).host == "203.0.113.10"
    }
}

fun isTestEnv() = isTestServer()
