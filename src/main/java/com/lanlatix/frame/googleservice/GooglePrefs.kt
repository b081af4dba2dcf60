/*
 * Persists the gaid, referrer URL and referrer install time in the private pref_google preferences
 * file. That file is opened from AppUtil.appContext when the instance is created.
 */
package com.lanlatix.frame.googleservice

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

class GooglePrefs {
    private val prefs: SharedPreferences =
        AppUtil.appContext.getSharedPreferences("pref_google", Context.MODE_PRIVATE)

    /**
     * Returns an empty string when nothing is saved, never null.
     */
    fun getSavedGaid(): String = prefs.getString(KEY_GP_GAID, "") ?: ""

    /**
     * apply writes to disk asynchronously, but the in-memory value is visible at once.
     */
    fun setSavedGaid(value: String) = prefs.edit().putString(KEY_GP_GAID, value).apply()

    fun getReferrerUrl(): String = prefs.getString(KEY_GP_REFERRER_URL, "") ?: ""

    fun setReferrerUrl(value: String) = prefs.edit().putString(KEY_GP_REFERRER_URL, value).apply()

    fun getReferrerInstallTime(): Long = prefs.getLong(KEY_GP_REFERRER_INSTALL_TIME, 0L)

    fun setReferrerInstallTime(value: Long) = prefs.edit().putLong(KEY_GP_REFERRER_INSTALL_TIME, value).apply()

    companion object {
        private const val KEY_GP_GAID = "key_gp_gaid"
        private const val KEY_GP_REFERRER_URL = "gp_referrer_url"
        private const val KEY_GP_REFERRER_INSTALL_TIME = "gp_referrer_install_time"
    }
}
