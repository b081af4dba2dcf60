/*
 * Keeps two Long values, the enter-room and share-room times, in the private "pref_level"
 * preferences file; each reads 0 until written, and the store is also handed the default uid as a
 * string.
 */
package com.lanlatix.weparty.level.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object LevelLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_level", Context.MODE_PRIVATE) },
    { ProfileManager.Defaults.defaultUid().toString() }
) {

    private val enterRoomTimePref = PrefDelegate("key_enter_room_time", 0L)

    var enterRoomTime by enterRoomTimePref

    private val shareRoomTimePref = PrefDelegate("key_share_room_time", 0L)

    var shareRoomTime by shareRoomTimePref
}
