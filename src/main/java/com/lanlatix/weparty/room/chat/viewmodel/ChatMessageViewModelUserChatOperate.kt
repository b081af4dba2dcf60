/*
 * Sends a mute or unmute request for the user's chat in the current room and posts the outcome to
 * the given LiveData. The room id is fetched first; if that fails, the failure is posted and no
 * request is sent. A request failure is also posted unchanged.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import app.common.Result2
import androidx.lifecycle.LiveData
import com.lanlatix.weparty.room.chat.data.ChatOperate
import roomchat.ChatOperateRequest
import roomchat.RoomChatSwitchInfo

internal suspend fun ChatMessageViewModel.userChatOperate(liveData: LiveData<Result2<Boolean>>, open: Boolean) {
    val roomId = when (val result = joinControllerOfDelegate.fetchRoomId()) {
        is Result2.Failure -> {
            setLiveDataValue(liveData, result)
            return
        }
        is Result2.Success -> result.value
    }
    // A true open sends USER_UN_MUTE and a false one sends USER_MUTE.
    val response = roomHttpService
        .chatOperate(ChatOperateRequest(roomId, if (open) ChatOperate.USER_UN_MUTE.op else ChatOperate.USER_MUTE.op))
    when (response) {
        is Result2.Success -> {
            // The switch info carries the mute flag, so the result is its negation.
            val isOpen = (response.value.data as RoomChatSwitchInfo).muted
            setLiveDataValue(liveData, Result2.Success(!isOpen))
        }
        is Result2.Failure -> {
            setLiveDataValue(liveData, response)
        }
    }
}
