/*
 * Keeps the time the gift-wish dialog was last shown in the "pref_room_gift_wish" preferences,
 * with the current user id passed to the store.
 */
package com.lanlatix.weparty.room.brironix.data

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object BriroNixLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences("pref_room_gift_wish", Context.MODE_PRIVATE)
}, {
    ProfileManager.currentUid().toString()
}) {
    // Epoch milliseconds written by BriroNixComp; 0 means the dialog has not been shown.
    var showBriroNixTime: Long by Pref("key_show_gift_wish_time", 0L)

}
