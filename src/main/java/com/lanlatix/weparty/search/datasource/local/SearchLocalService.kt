/*
 * Keeps a search-related flag in the private pref_room SharedPreferences, and gives the store the
 * current user's uid as a string.
 */
package com.lanlatix.weparty.search.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

/**
 * 搜索本地缓存
 */
internal object SearchLocalService : SharedPrefStore(
    {
        AppUtil.getAppContext()
            .getSharedPreferences("pref_room", Context.MODE_PRIVATE)
    },
    {
        ProfileManager.Defaults.getSelfUid().toString()
    }
) {
    // Default value is true.
    var roomSupportAddUserShowConfirm by PrefDelegate("room_support_add_user_show_confirm", true)

}
