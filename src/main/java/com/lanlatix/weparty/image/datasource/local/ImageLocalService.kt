/*
 * Keeps an image resize query config in the private "pref_image" preferences, with the current
 * account uid given to TypeDelegationPrefs as the user id.
 */
package com.lanlatix.weparty.image.datasource.local

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule

object ImageLocalService: TypeDelegationPrefs(
    prefsProvider = { AppUtil.appContext.getSharedPreferences("pref_image", Context.MODE_PRIVATE) },
    userIdProvider = { AccountModule.getUid().toString() }
) {

    /**
     * 图片资源query构造
     */
    private val resizeQueryConfigDelegate = PrefKey("key_resize_query_config", "")

    // Reads and writes go through the PrefKey delegate declared above.
    var resizeQueryConfig by resizeQueryConfigDelegate
}
