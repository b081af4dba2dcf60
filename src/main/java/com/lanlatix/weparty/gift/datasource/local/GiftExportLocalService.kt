/*
 * Keeps the free-gift ready flag, its ready time and the feedback text in the "pref_gift"
 * preferences, which GiftLocalService also uses.
 */
package com.lanlatix.weparty.gift.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

/**
 * Both lambdas are handed to SharedPrefStore: one opens the preferences and one returns the
 * current uid as a string.
 */
object GiftExportLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_gift", Context.MODE_PRIVATE) },
    { ProfileManager.Defaults.currentUid().toString() }
) {

    // 是否能够领免费礼物
    var isFreeGiftReady: Boolean by Pref("key_is_free_gift_ready", false)

    // 能够领取(点亮)免费礼物的时间
    var freeGiftReadyTime: String by Pref("key_free_gift_ready_time", "")

    // 显示免费礼物反馈
    var showFreeGiftFeedback: String by Pref("key_show_free_gift_feedback", "")
}
