/*
 * Keeps app settings in a private shared-preferences file, opened lazily from the app context; the
 * stored email address defaults to an empty string.
 */
package com.lanlatix.weparty.setting

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import app.prefs.TypeDelegationPrefs

object SettingPref : TypeDelegationPrefs(
    { AppUtil.getAppContext().getSharedPreferences("pref_settings", Context.MODE_PRIVATE) }
) {

    /**
     * 邮箱地址
     */
    var emailStr: String by PrefKey("key_setting_email_str", "")

}
