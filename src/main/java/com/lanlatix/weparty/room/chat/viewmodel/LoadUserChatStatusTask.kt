/*
 * Asks the room HTTP service whether a user can chat in the current room and posts the result to
 * the given LiveData.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.room.chat.data.ChatOperate
import chatdata.ChatOperateRequest
import app.common.Result2

private suspend fun ChatMessageViewModel.loadUserChatStatus(
    liveData: LiveData<Result2<Boolean>>,
    uid: Long,
) {
    val roomIdRes = joinController.roomIdResult
    // No room id means no request, so the join failure is posted as it is.
    if (roomIdRes is Result2.Failure) {
        setLiveDataValue(liveData, roomIdRes)
        return
    }
    val roomId = (roomIdRes as Result2.Success).value
    val resp =
        roomHttpService.chatOperate(ChatOperateRequest(roomId, ChatOperate.GET_STATUS.op, uid))
    when(resp) {
        is Result2.Success -> {
            // The server sends a disabled flag, which is inverted here: disabled false posts
            // Success(true).
            val isEnable = !resp.value.data!!.disabled
            setLiveDataValue(liveData, Result2.Success(isEnable))
        }
        is Result2.Failure -> {
            setLiveDataValue(liveData, resp)
        }
    }
}
