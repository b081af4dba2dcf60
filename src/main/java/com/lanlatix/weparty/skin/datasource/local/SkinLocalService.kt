/*
 * Stores one skin info string, empty by default, in the private pref_skin preferences, and gives
 * the store a lambda that returns the current profile uid as text.
 */
package com.lanlatix.weparty.skin.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object SkinLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_skin", Context.MODE_PRIVATE) },
    { ProfileManager.Defaults.getUid().toString() }
) {
    var skinInfo: String by PrefProperty("key_skin_info", "")
}
