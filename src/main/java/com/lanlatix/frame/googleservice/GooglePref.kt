/*
 * Keeps three string values in the private "pref_google" SharedPreferences file through
 * PrefProperty delegates, each defaulting to an empty string; the store also receives AppPref.uid
 * rendered as a string.
 */
package com.lanlatix.frame.googleservice

import android.content.Context
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.storage.sp.SharedPrefStore.PrefProperty
import com.lanlatix.frame.util.AppUtil

object GooglePref : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_google", Context.MODE_PRIVATE) },
    { AppPref.uid.toString() }
) {

    var gAid by PrefProperty("key_gp_gaid", "")

    var gpReferrerSource by PrefProperty("gp_referrer_source", "")

    var gpReferrerUrl by PrefProperty("gp_referrer_url", "")
}
