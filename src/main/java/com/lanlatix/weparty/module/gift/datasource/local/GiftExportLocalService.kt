/*
 * Stores free-gift state as delegated properties over the private pref_gift SharedPreferences. The
 * base class reaches those preferences through lambdas that also supply the current profile sid,
 * so both are resolved when called, not when the object is created.
 */
package com.lanlatix.weparty.module.gift.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import app.prefs.TypeDelegationPrefs

object GiftExportLocalService : TypeDelegationPrefs(
    {
        AppUtil.appContext.getSharedPreferences("pref_gift", Context.MODE_PRIVATE)
    },
    {
        "${ProfileModule.instance.getCurrentSid()}"
    }
) {

    private val freeGiftReadyPref = UserPrefKey("key_is_free_gift_ready", false)
    var isFreeGiftReady by freeGiftReadyPref

    private val freeGiftReadyTimePref = UserPrefKey("key_free_gift_ready_time", "")
    var freeGiftReadyTime by freeGiftReadyTimePref

    private val showFreeGiftFeedbackPref = UserPrefKey("key_show_free_gift_feedback", "")
    var showFreeGiftFeedback by showFreeGiftFeedbackPref
}
