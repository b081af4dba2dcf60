/*
 * Keeps room-screen flags, popup counters, a reward amount, a game id and a daily free-gift record
 * in the private "pref_room" SharedPreferences file, each exposed as a delegated property on a
 * singleton. The second lambda hands the current profile sid, as a string, to the base class. The
 * free-gift record is one string "date,giftId": saveFreeGiftStatus writes it and
 * isCurFreeGiftStatusToday parses it back, so both must use the same formatDotDate format.
 */
package com.lanlatix.weparty.module.room.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.formatDotDate
import com.lanlatix.weparty.module.profile.ProfileModule
import app.prefs.TypeDelegationPrefs

object RoomLocalService : TypeDelegationPrefs(
    {
        AppUtil.appContext.getSharedPreferences("pref_room", Context.MODE_PRIVATE)
    },
    {
        ProfileModule.currentSid.toString()
    }
) {

    var myRoomInfo by PrefValue<String>("key_my_room_info", "")

    //点击过没有声音按钮
    var clickMicMode by PrefValue("key_click_mic_mode", false)

    //点击过新手礼物按钮
    var hasClickNewUserMicGift by PrefValue("key_has_click_new_user_mic_gift", false)

    //点击欢迎消息开关提示
    var clickWelcomeMsgDot by PrefValue("key_click_welcome_msg_dot", false)

    //进房展示新手礼物回馈
    var showRoomNewUserReward by PrefValue("key_show_room_new_user_reward", false)

    //新用户可领奖励的金币
    var roomNewUserRewardCoin by PrefValue("key_room_new_user_reward_coin", 0L)

    //已点击屏蔽词tips
    var clickSensitiveWordDot by PrefValue("key_click_sensitive_word_dot", false)

    //当前免费礼物状态，格式为"日期,礼物id"
    var curFreeGiftStatus by PrefValue("cur_free_gift_status", "")

    //录音权限提示弹出次数
    var recordAudioPermissionTipCount by PrefValue("key_record_audio_permission_tip_count", 0)

    //蓝牙权限提示弹出次数
    var bluetoothConnectPermissionTipCount by PrefValue("key_bluetooth_connect_permission_tip_count", 0)

    //是否需要弹出允许铃声提醒弹窗
    var shouldShowInvitedBellGuideDialog by PrefEntry("shouldShowInvitedBellGuideDialog", true)

    //声效new限定
    var showRoomSoundEffectNew by PrefValue("key_show_room_sound_effect_new", true)

    //火箭new限定
    var showRocketCrushNew by PrefValue("key_show_rocket_crush_new", true)

    //当前的gameId
    var gameId by PrefValue("gameId", 0L)

    //已点击过直播间结婚特权
    var clickedRoomWeddingPrivilege by PrefEntry("key_clicked_room_wedding_privilege", false)

    // 判断保存的免费礼物状态是否为今天且礼物id相同
    fun isCurFreeGiftStatusToday(giftId: Long): Boolean {
        if (curFreeGiftStatus.isEmpty()) return false
        // If the stored value holds today's date and id 123, a call with 123 returns true; with
        // 124, or with an earlier date, it returns false.
        val list = curFreeGiftStatus.split(",")
        val date = list.getOrNull(0)
        // Today is compared as a formatted string, so the result changes when the formatDotDate
        // output changes, at the day boundary.
        val today = System.currentTimeMillis().formatDotDate()
        if (!date.isNullOrEmpty() && date == today) {
            val idString = list.getOrNull(1)
            if (!idString.isNullOrEmpty()) {
                // A non-numeric id gives null here, so the method returns false rather than
                // throwing.
                val savedGiftId = idString.toLongOrNull()
                if (savedGiftId != null && giftId == savedGiftId) {
                    return true
                }
            }
        }
        return false
    }

    // 存储当天的免费礼物信息
    fun saveFreeGiftStatus(giftId: Long) {
        // This overwrites any earlier record, so only one gift id is kept at a time.
        val string = "${System.currentTimeMillis().formatDotDate()},$giftId"
        curFreeGiftStatus = string
    }


}
