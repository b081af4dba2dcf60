/*
 * Exposes three profile Boolean flags as delegated properties over the private "pref_profile"
 * shared preferences, each declared with true as its default.
 */
package com.lanlatix.weparty.profile.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

/**
 * Both the preferences and the default user id string are passed as lambdas, not values.
 */
object ProfileLocalService : SharedPrefStore({ AppUtil.appContext.getSharedPreferences("pref_profile", Context.MODE_PRIVATE) }, { ProfileManager.Defaults.userId().toString() }) {
    var showVipNew: Boolean by PrefProperty("key_show_vip_new", true)
    var userModifyBirthdayEnable: Boolean by PrefValueProperty("key_modify_birthday_enable", true)
    var showBigSupportInviteNew: Boolean by PrefProperty("key_show_big_support_invite_new", true)
}
