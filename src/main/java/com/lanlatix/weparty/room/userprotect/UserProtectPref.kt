/*
 * Keeps user-protection values in the private preferences file "pref_user_protect". The second
 * lambda supplies the current AppPref.uid as a string.
 */
package com.lanlatix.weparty.room.userprotect

import android.content.Context
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil

object UserProtectPref : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_user_protect", Context.MODE_PRIVATE) },
    { "${AppPref.uid}" }
) {
    // Epoch milliseconds of the last ban message. The default 0 falls on day 0, so it does not
    // match today.
    var lastUserBeReportTime: Long by PrefProperty("key_user_be_reported_time", 0L)
}
