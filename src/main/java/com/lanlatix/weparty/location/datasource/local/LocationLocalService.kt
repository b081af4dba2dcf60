/*
 * Keeps location settings (country code, an RU login-method flag and the current IP) in the
 * private "pref_location" SharedPreferences, with the current sid as a string for the user id.
 */
package com.lanlatix.weparty.location.datasource.local

import android.app.Activity
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule

internal object LocationLocalService : TypeDelegationPrefs(
    prefsProvider = {
        AppUtil.appContext.getSharedPreferences("pref_location", Activity.MODE_PRIVATE)
    },
    userIdProvider = {
        ProfileModule.getCurrentSid().toString()
    }
) {
    // Reads as an empty string until a code is stored.
    var countryCode: String by UserPrefKey("key_country_code", "")

    var showRULoginMethod: Boolean by UserPrefKey("key_show_RU_login_method", false)

    var currentIp: String by UserPrefKey("key_current_ip", "")
}
