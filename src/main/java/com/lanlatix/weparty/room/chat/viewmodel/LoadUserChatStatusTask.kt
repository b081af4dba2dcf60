package com.lanlatix.weparty.room.chat.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.room.chat.data.ChatOperate
import chatdata.ChatOperateRequest
import app.common.Result2 as Rlt

private suspend fun ChatMessageViewModel.loadUserChatStatus(
    liveData: LiveData<Rlt<Boolean>>,
    uid: Long,
) {
    val roomIdRes = joinController.currentUid()
    // On failure, no request is sent and the error goes to the LiveData.
    if (roomIdRes is Rlt.Failure) {
        setLiveDataValue(liveData, roomIdRes)
        return
    }
    val roomId = (roomIdRes as Rlt.Success).value
    val resp =
        roomHttpService.chatOperate(ChatOperateRequest(roomId, ChatOperate.GET_STATUS.op, uid))
    when(resp) {
        is Rlt.Success -> {
            // LiveData carries the inverse of disabled, so true means chat is enabled; null data
            // throws.
            val isEnable = !resp.value.data!!.disabled
            setLiveDataValue(liveData, Rlt.Success(isEnable))
        }
        is Rlt.Failure -> {
            setLiveDataValue(liveData, resp)
        }
    }
}
