package com.lanlatix.weparty.webview.datasource.local

import android.content.Context
import app.log.Logger2
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule

/**
 * 网页信息的本地记录.
 */
object WebLocalService : TypeDelegationPrefs({
    AppUtil.appContext.getSharedPreferences(
        "pref_web", Context.MODE_PRIVATE
    )
}, {
    ProfileModule.getCurrentSid().toString()
}) {

    /**
     * 初始化网页版本号.
     */
    fun initWebVersion(){
        // Logged before defaulting, so an empty stored value shows up.
        Logger2.i("tag_web_view", "initWebVersion, webVersion:$webVersion")
        // Only an empty value is replaced, so a saved version is kept.
        if (webVersion.isEmpty()){
            webVersion = "1.0.0" // 默认版本
        }
    }

    /**
     * 网页版本号
     */
    var webVersion by PrefKey("key_web_version", "")

    /**
     * A page has finished loading: from then on the web version is known (the default when none was saved).
     */
    fun onPageFinished() {
        initWebVersion()
    }

    // Defaults to an empty string.
    var offlineH5UrlsJson by PrefKey("key_offline_urls_json", "")


}
