package com.lanlatix.weparty.search.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

/**
 * 搜索本地缓存
 */
internal object SearchLocalService : SharedPrefStore(
    sp = {
        AppUtil.getApplicationContext()
            .getSharedPreferences("pref_room", Context.MODE_PRIVATE)
    },
    prefix = {
        ProfileManager.Defaults.getDefaultUserId().toString()
    }
) {
    // Reads true until something is written for the current account.
    var roomSupportAddUserShowConfirm by PrefDelegate("room_support_add_user_show_confirm", true)

}
