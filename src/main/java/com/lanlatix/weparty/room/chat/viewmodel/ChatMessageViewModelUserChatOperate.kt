package com.lanlatix.weparty.room.chat.viewmodel

import app.common.Result2 as Rlt
import androidx.lifecycle.LiveData
import com.lanlatix.weparty.room.chat.data.ChatOperate
import roomchat.ChatOperateRequest
import roomchat.RoomChatSwitchInfo

/**
 * open sends USER_UN_MUTE and otherwise USER_MUTE; the posted result is true when chat ends up
 * open.
 */
internal suspend fun ChatMessageViewModel.userChatOperate(liveData: LiveData<Rlt<Boolean>>, open: Boolean) {
    // A failed room-id lookup is posted unchanged and no chat request is made.
    val roomId = when (val result = joinControllerOfDelegate.fetchRoomId()) {
        is Rlt.Failure -> {
            setLiveDataValue(liveData, result)
            return
        }
        is Rlt.Success -> result.value
    }
    val response = roomHttpService
        .chatOperate(ChatOperateRequest(roomId, if (open) ChatOperate.USER_UN_MUTE.op else ChatOperate.USER_MUTE.op))
    when (response) {
        is Rlt.Success -> {
            // The switch info carries the mute flag, so the result is its negation.
            val isOpen = (response.value.data as RoomChatSwitchInfo).muted
            setLiveDataValue(liveData, Rlt.Success(!isOpen))
        }
        is Rlt.Failure -> {
            setLiveDataValue(liveData, response)
        }
    }
}
