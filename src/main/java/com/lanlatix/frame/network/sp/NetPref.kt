/*
 * Keeps network host strings in the private SharedPreferences file pref_backup_host, obtained
 * through AppUtil.appContext inside the lambda passed to TypeDelegationPrefs.
 */
package com.lanlatix.frame.network.sp

import android.content.Context.MODE_PRIVATE
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil

/**
 * 网络host相关的key，使用sp存储
 */
object NetPref : TypeDelegationPrefs({
    AppUtil.appContext.getSharedPreferences(
        "pref_backup_host",
        MODE_PRIVATE
    )
}) {
    private val replaceHostPref = PrefKey("key_replace_host", "")

    // Delegated to replaceHostPref, so reads and writes go to key_replace_host.
    var replaceHost by replaceHostPref

    // 上次可用的host
    private val lastValidHostPref = PrefKey("key_valid_host", "")
    var lastValidHost by lastValidHostPref

    //获取配置后保存在本地的数据
    private val netAntiBanConfigPref = PrefKey("key_net_anti_ban_config", "")
    var netAntiBanConfig by netAntiBanConfigPref
}
