/*
 * Shows a room level acceleration dialog at most once per room per local calendar day, and posts
 * party activity status into the room chat. onCreate restores the per-room last-shown timestamps
 * from the preference store, registers observers, then requests activity status for the current
 * room owner; onNewIntent requests it again. A successful status is wrapped as a MY_ACTIVITY chat
 * message and added to the chat view model. Each config emitted by the enter effect view model
 * goes through the day, level and rate checks in showSpeedUpDialog. The timestamp map is written
 * back as JSON every time the dialog is shown.
 */
package com.lanlatix.weparty.room.partyacityity

import android.content.Intent
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.oss.getOssService
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getUserDecorViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import decor.RoomGiftSpeedupDecor
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.MyActivityMsgContent
import com.lanlatix.weparty.entereffect.manager.EnterEffectManager
import partyactivity.PartyActivityManager
import resource.Resource
import com.google.gson.reflect.TypeToken

class RoomPartyActivityComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    private val partyActivityViewModel by lazy { PartyActivityManager.getPartyActivityViewModel(activity) }
    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }
    private val userDecorViewModel by lazy { ProfileManager.getUserDecorViewModel(requireActivity()) }
    private val enterEffectViewModel by lazy { EnterEffectManager.getEnterEffectViewModel(activity) }
    // 房间id -> 上次显示加速弹窗的时间
    private var speedUpTimeMap: HashMap<Long, Long> = hashMapOf()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadRoomSpeedUpInfo()
    }

    // 显示房间等级加速的弹窗
    private fun showSpeedUpDialog(config: RoomGiftSpeedupDecor) {
        if (hasShownToday()) return
        val decorConfig = config.config ?: return
        // A zero or negative bound counts as no configured range, so nothing is shown.
        if (decorConfig.minLevel <= 0L || decorConfig.maxLevel <= 0L) return
        // 判断等级是否在加速范围内
        val level = config.level
        // Both bounds are inclusive: with minLevel 3 and maxLevel 10, levels 3 through 10 pass,
        // while level 11 returns without a dialog.
        if (level < decorConfig.minLevel || level > decorConfig.maxLevel) return
        val speedUpRate = decorConfig.speedUpRate
        if (speedUpRate <= 0L) return
        // The room is marked before the dialog is built, so a repeated config emission later that
        // day stops at hasShownToday.
        markSpeedUpShown()
        CommonDialog.Builder()
            .setHeaderIconUrl(getOssService().getFullUrl("/big_img/party_activity/room_upgrade_speed_header_ic.png"))
            .setTitle(ResourceUtil.getString(R.string.room_level_acceleration))
            .setTitleColor(com.lanlatix.weparty.R.color.color_FFFF8811)
            .setMessage(ResourceUtil.getString(R.string.room_level_acceleration_desc, speedUpRate))
            .setCancelable(false)
            .build().show(fragmentManager)
    }

    override fun onCreate() {
        super.onCreate()
        val speedUpTimeJson = RoomPartyActivityLocalService.showRoomLevelUpSpeedUpTimeMap
        // A parse exception is logged and yields null, which then becomes an empty map, so a
        // corrupt stored value only loses the history.
        val savedTimeMap: HashMap<Long, Long>? = try {
            gson.fromJson(speedUpTimeJson, object : TypeToken<HashMap<Long, Long>>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        speedUpTimeMap = savedTimeMap ?: hashMapOf()
        observeViewModels()
        loadRoomSpeedUpInfo()
    }

    private fun loadRoomSpeedUpInfo() {
        // Without a current room or owner uid, no status request is made.
        val owner = RoomManager.currentRoomInfo()?.ownerUid ?: return
        partyActivityViewModel?.loadActivityStatus(owner)
    }

    private fun observeViewModels() {
        // Only Success results reach the chat; any other Resource state is ignored.
        partyActivityViewModel?.statusLiveData()?.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                val info: PartyActivityStatusInfo = it.data
                val message = GuardStatusMessage.of(
                    MessageType.MY_ACTIVITY, MyActivityMsgContent(info)
                )
                chatMessageViewModel.addMessages(listOf(message))
            }
        }
        enterEffectViewModel?.observeConfigData()?.observe(viewLifecycleOwner) { config ->
            showSpeedUpDialog(config)
        }
    }

    private fun markSpeedUpShown() {
        val currentRoomId = RoomManager.currentRoomId()
        if (currentRoomId != null) {
            speedUpTimeMap[currentRoomId] = System.currentTimeMillis()
            // The whole map is saved on every show, so entries for each room visited accumulate; a
            // null toJson result is stored as an empty string.
            RoomPartyActivityLocalService.showRoomLevelUpSpeedUpTimeMap = speedUpTimeMap.toJson() ?: ""
        }
    }

    private fun hasShownToday(): Boolean {
        val currentRoomId = RoomManager.currentRoomId() ?: return false
        val pastTime = speedUpTimeMap[currentRoomId] ?: return false
        // DateUtils.isToday uses the device's local day, so a show at 23:50 followed by a check at
        // 00:10 counts as a new day.
        return DateUtils.isToday(pastTime)
    }
}
