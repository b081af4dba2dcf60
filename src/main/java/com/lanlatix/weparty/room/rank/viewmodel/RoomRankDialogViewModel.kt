package com.lanlatix.weparty.room.rank.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.room.rank.data.RoomRankType

/**
 * The rank panel's header state, shared by the panel and its pages: the board shown and the room's coins and
 * rank on it.
 */
class RoomRankDialogViewModel : BaseViewModel() {

    var rankType: RoomRankType = RoomRankType.TODAY
        private set

    val roomCoinsLiveData: LiveData<Long> = MutableLiveData()
    val rankCountLiveData: LiveData<Int> = MutableLiveData()

    fun setRoomRankType(type: RoomRankType) {
        rankType = type
    }

    fun setRoomCoins(coins: Long) {
        send(roomCoinsLiveData, coins)
    }

    fun setRoomRank(rank: Int) {
        send(rankCountLiveData, rank)
    }
}
