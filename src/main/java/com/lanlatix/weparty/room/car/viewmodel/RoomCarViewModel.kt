/*
 * Posts chat messages when a member enters the room: an entry notice, and under some conditions a
 * welcome text that @-mentions the entrant. onMemberEnter always posts the notice first. It then
 * passes through maybeAddWelcomeMsg and addWelcomeMsgInner, which read the cached welcome text.
 * That text lives in welcomeMsg, where null means not yet loaded and an empty string means loaded
 * with nothing to show. loadWelcomeMsg fills it from the room config, and setWelcomeMsg replaces
 * it directly, so one of them should run before the first entrant is expected to be greeted.
 */
package com.lanlatix.weparty.room.car.viewmodel

import android.text.SpannableStringBuilder

import com.lanlatix.frame.commonui.text.DataBindingSpanHelper
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService

import resource.Resource

import app.text.databinding.AtUserDataBindingSpan

import roomenter.TransferRecord

import app.chat.message2.EnterNotificationContent
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.TextMsgContent


import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomCarViewModel : BaseViewModel() {

    /**
     * Cached welcome text, where null means not loaded and "" means loaded but unset; both
     * suppress the welcome message.
     */
    private var welcomeMsg: String? = null

    /**
     * Makes overlapping loadWelcomeMsg calls start only one fetch; it is cleared again when that
     * coroutine ends.
     */
    private var welcomeMsgLoading = false

    private val seatController by lazy {
        getRoomService().getSeatController()
    }

    private val memberController by lazy {
        getRoomService().getMemberController()
    }

    /**
     * Builds one ENTER_NOTIFICATION message from the entrant's record; a null nickname becomes "",
     * and member and the three flags are fixed to null or false.
     */
    private fun sendEnterNotification(notify: TransferRecord) {
        chatMessageManagerHolder().addMessages(
            listOf(
                GuardStatusMessage.of(
                    MessageType.ENTER_NOTIFICATION,
                    EnterNotificationContent(
                        userLevel = notify.level,
                        userNick = notify.nickname.orEmpty(),
                        userImgUrl = notify.avatarUrl,
                        uid = notify.uid,
                        userVipLevel = notify.vipLevel,
                        member = null,
                        showNewTag = false,
                        highPotential = false,
                        currencySeller = false
                    )
                )
            )
        )
    }

    private fun maybeAddWelcomeMsg(notify: TransferRecord) {
        val ownerInfo = seatController.getMicSeat(MicIndex.OWNER)
        // 获取不到房主信息也不行
        if (ownerInfo.isSeatEmpty()) return
        // Either condition is enough, so an owner sees a welcome for every entrant, while anyone
        // else sees one only for their own entry.
        if (RoomManager.isRoomOwner() || notify.uid == ProfileManager.selfUid()) {
            // 自己是房主，或进房的是自己时添加
            addWelcomeMsgInner(notify)
        }
    }

    fun onMemberEnter(notify: TransferRecord) {
        sendEnterNotification(notify)
        maybeAddWelcomeMsg(notify)
    }

    private fun addWelcomeMsgInner(notify: TransferRecord) {
        viewModelScope.launch {
            // The value is read before loading starts, so a load triggered here never changes the
            // outcome of this call.
            val msg = welcomeMsg
            if (msg == null) {
                // 欢迎语还没加载，先去加载，本次不添加
                loadWelcomeMsg()
            }
            // Catches both null (not loaded) and "" (nothing configured).
            if (msg.isNullOrEmpty()) return@launch
            withContext(Dispatcher.UI) {
                var msgSenderUid = ProfileManager.selfUid()
                // The message is sent as the current user, so nothing is posted without a nonzero
                // own uid.
                if (msgSenderUid == null || msgSenderUid == 0L) return@withContext
                val ssb = SpannableStringBuilder()
                // The mention span is appended first, so the text reads as the mention followed by
                // the welcome text; collectSpans then reads spans from ssb after both appends.
                ssb.append(
                    DataBindingSpanHelper.toSpannable(
                        AtUserDataBindingSpan(
                            uid = notify.uid,
                            name = notify.nickname.orEmpty()
                        )
                    )
                )
                ssb.append(msg)
                val text = ssb.toString()
                val message = TextMsgContent(text)
                message.collectSpans(ssb)
                chatMessageManagerHolder().addMessages(
                    listOf(
                        GuardStatusMessage.of(
                            MessageType.TEXT,
                            message
                        ).apply { sendUid = msgSenderUid })
                )
            }
        }
    }

    fun loadWelcomeMsg() {
        if (welcomeMsgLoading) return
        welcomeMsgLoading = true
        viewModelScope.launch {
            welcomeMsg = null
            // With no current room the flag is cleared here, so a later call can try again.
            val data = RoomManager.currentRoomId()?:kotlin.run {
                welcomeMsg = null
                welcomeMsgLoading = false
                return@launch
            }
            // A failed fetch stores "", which counts as loaded, so addWelcomeMsgInner, which
            // reloads only on null, will not retry it.
            val newMsg = getWelcomeMsg(data) ?: ""
            welcomeMsg = newMsg
            welcomeMsgLoading = false
        }
    }

    private suspend fun getWelcomeMsg(roomId: Long): String? {
        val result = OperationManager.fetchConfigs(
            roomId,
            listOf(GlobalConfigType.GLOBAL_ROOM_WELCOME_MSG.value)
        )
        if (result is Resource.Success) {
            // Takes the first value listed under the welcome key; a missing key gives null.
            return result.data[GlobalConfigType.GLOBAL_ROOM_WELCOME_MSG.value]?.first()
        }
        return null
    }

    /**
     * Overrides the cache directly; passing null makes the next welcome attempt start a load.
     */
    fun setWelcomeMsg(msg: String?) {
        welcomeMsg = msg
    }
}
