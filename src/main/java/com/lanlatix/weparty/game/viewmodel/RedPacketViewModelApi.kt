package com.lanlatix.weparty.game.viewmodel

import androidx.lifecycle.LiveData
import app.game.model.RedPacketGrabNotify
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import resource.Resource

/** The room's red packet state that RedPacketViewModel shows: the queue, grab notifies and grab dialogs closed. */
interface RedPacketViewModelApi {
    val packetList: LiveData<List<RedPacketInfo>>
    val dismissResults: EventLiveData<Pair<String, GrabDialogDismissResult>>
    val packetQueueResult: LiveData<Resource<List<RedPacketInfo>>>
    val notifyEvents: EventLiveData<RedPacketGrabNotify>

    fun pullRoomRedPacketQueue(roomId: Long)
}
