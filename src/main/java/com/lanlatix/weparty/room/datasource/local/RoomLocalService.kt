/*
 * Stores room flags, prompt counters and cached room info in the app-private pref_room file,
 * handing the store the current user id as a key source. recordRoomVisit and isRecentlyJoinedRoom
 * share curFreeGiftStatus: the first writes the formatted current time and a room id, and the
 * second is true only while both still match.
 */
package com.lanlatix.weparty.room.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.formatDateTime
import com.lanlatix.weparty.profile.ProfileManager

object RoomLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_room", Context.MODE_PRIVATE) },
    { "${ProfileManager.userId()}" }
) {

    var myRoomInfo: String by UserPreference("key_my_room_info", "")

    var clickMicMode: Boolean by UserPreference("key_click_mic_mode", false)

    var hasClickNewUserMicGift: Boolean by UserPreference("key_has_click_new_user_mic_gift", false)

    var clickWelcomeMsgDot: Boolean by UserPreference("key_click_welcome_msg_dot", false)

    // 存储格式: "日期,房间ID"
    var curFreeGiftStatus: String by UserPreference("cur_free_gift_status", "")
        // Only recordRoomVisit writes this, keeping the date,roomId form.
        private set

    var recordAudioPermissionTipCount: Int by UserPreference("key_record_audio_permission_tip_count", 0)

    var bluetoothConnectPermissionTipCount: Int by UserPreference("key_bluetooth_connect_permission_tip_count", 0)

    var shouldShowInvitedBellGuideDialog: Boolean by Preference("shouldShowInvitedBellGuideDialog", true)

    var showLudoNew: Boolean by UserPreference("key_show_ludo_new", true)

    fun recordRoomVisit(roomId: Long) {
        val curDate = formatDateTime(System.currentTimeMillis())
        val newFreeGiftStatus = "$curDate,$roomId"
        curFreeGiftStatus = newFreeGiftStatus
    }

    fun isRecentlyJoinedRoom(roomId: Long): Boolean {
        if (curFreeGiftStatus.isEmpty()) return false
        val splits = curFreeGiftStatus.split(",")
        val date = splits.getOrNull(0)
        val curDate = formatDateTime(System.currentTimeMillis())
        // A value stored under another formatDateTime result fails here, so the match ends once
        // that output changes.
        if (date.isNullOrEmpty() || date != curDate) return false
        val rid = splits.getOrNull(1)
        if (rid.isNullOrEmpty()) return false
        // For stored "<date>,42", roomId 42 gives true; a malformed id becomes null and gives
        // false.
        return roomId == rid.toLongOrNull()
    }
}
