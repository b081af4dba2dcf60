/*
 * Keeps one JSON string in the app-private pref_room_broadcast preferences file, created lazily
 * from the app context.
 */
package com.lanlatix.weparty.room.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil

object RoomGlobalBroadcastLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_room_broadcast", Context.MODE_PRIVATE) }
) {
    // Reads as an empty string until a value is written.
    var userGlobalBroadcastCacheJson: String by Preference("key_user_global_broadcast_enable_json", "")
}
