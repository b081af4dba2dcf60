/*
 * Stores the super-supporter WhatsApp prompt state in private shared preferences: a prompt count,
 * the last prompt time in milliseconds, and flags for super-supporter status, message read and
 * WhatsApp filled.
 */
package com.lanlatix.weparty.operation.supersupporter.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object SuperSupporterLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences("pref_super_supporter", Context.MODE_PRIVATE)
}, {
    // The store is also given the current user's uid as text.
    ProfileManager.Defaults.getMyUid().toString()
}) {
    var showFillWhatsappDialogTimes by Preference("key_show_fill_whatsapp_dialog_times", 0)

    var lastShowFillWhatsappDialogTime by Preference("key_last_show_fill_whatsapp_dialog_time", 0L)

    var isSuperSupporter by Preference("key_is_super_supporter", false)

    var superSupporterMsgRead by Preference("key_super_supporter_msg_read", false)

    var hadFilledWhatsApp by Preference("key_had_fill_whats_app", false)
}
