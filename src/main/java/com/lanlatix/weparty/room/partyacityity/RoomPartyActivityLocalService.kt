/*
 * Holds a string preference in the private "pref_room_party_activity" file that stores the JSON
 * map of room id to last speed-up dialog time; an empty string is the default.
 */
package com.lanlatix.weparty.room.partyacityity

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object RoomPartyActivityLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_room_party_activity", Context.MODE_PRIVATE) },
    { ProfileManager.currentUid().toString() }
) {
    /**
     * 每个房间当天只显示一次加速弹窗
     * 房间id -> 显示时间
     */
    var showRoomLevelUpSpeedUpTimeMap by StringDelegate("key_show_room_level_up_speedup_time_map", "")
}
