/*
 * Exposes on/off switches for each global broadcast type to the UI. The view model reads a
 * GlobalBroadcastState from the manager singleton once, at construction. It answers and changes
 * each type's flag on that object, persisting through the manager after every change. loadData
 * builds one row per enum constant, carrying its current flag, and delivers the list
 * asynchronously on a new event LiveData.
 */
package com.lanlatix.weparty.room.micseat.globalbroadcast.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum.LEVEL1_ROCKET
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum.LEVEL1_TREASURE
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum.LEVEL2_ROCKET
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum.LEVEL2_TREASURE
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum.LUCKY_FRUIT
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum.SEND_GIFT
import com.lanlatix.weparty.room.micseat.globalbroadcast.data.RoomGlobalBroadcastEnum.SLOT
import com.lanlatix.weparty.room.micseat.globalbroadcast.manager.RoomGlobalBroadcastManager
import com.lanlatix.weparty.room.stat.RoomStatistics
import globalbroadcast.GlobalBroadcastItem
import globalbroadcast.GlobalBroadcastItemData
import globalbroadcast.GlobalBroadcastState
import kotlinx.coroutines.launch

class RoomGlobalBroadcastViewModel : BaseViewModel() {

    /**
     * Read once when the view model is created; every query and toggle below works on this one
     * object.
     */
    private var broadcastConfig: GlobalBroadcastState = RoomGlobalBroadcastManager.getInstance().getBroadcastState()

    private fun isTypeEnabled(type: Int): Boolean {
        // Unknown broadcast types count as enabled
        val broadcastType = RoomGlobalBroadcastEnum.fromId(type) ?: return true
        // The when is exhaustive over the enum, so adding a constant requires a matching branch
        // here and in setTypeEnabled.
        return when (broadcastType) {
            SEND_GIFT -> broadcastConfig.sendGift
            LUCKY_FRUIT -> broadcastConfig.luckyFruit
            SLOT -> broadcastConfig.slot
            LEVEL1_ROCKET -> broadcastConfig.level1Rocket
            LEVEL2_ROCKET -> broadcastConfig.level2Rocket
            LEVEL1_TREASURE -> broadcastConfig.level1Treasure
            LEVEL2_TREASURE -> broadcastConfig.level2Treasure
        }
    }

    fun setTypeEnabled(type: Int, enabled: Boolean) {
        // Unknown ids return without saving or reporting, unlike isTypeEnabled, which treats them
        // as enabled.
        val broadcastEnum = RoomGlobalBroadcastEnum.fromId(type) ?: return
        when (broadcastEnum) {
            SEND_GIFT -> broadcastConfig.sendGift = enabled
            LUCKY_FRUIT -> broadcastConfig.luckyFruit = enabled
            SLOT -> broadcastConfig.slot = enabled
            LEVEL1_ROCKET -> broadcastConfig.level1Rocket = enabled
            LEVEL2_ROCKET -> broadcastConfig.level2Rocket = enabled
            LEVEL1_TREASURE -> broadcastConfig.level1Treasure = enabled
            LEVEL2_TREASURE -> broadcastConfig.level2Treasure = enabled
        }
        // Runs only after the flag has been written, then reports the enum's name (e.g. "SLOT")
        // with the new value.
        RoomGlobalBroadcastManager.getInstance().saveData()
        RoomStatistics.broadcastStat.reportBroadcastSwitch(broadcastEnum.name, enabled)
    }

    fun loadData(): LiveData<List<GlobalBroadcastItem>> {
        val liveData = MutableEventLiveData<List<GlobalBroadcastItem>>()
        // The list is built inside the coroutine, so the returned LiveData holds nothing until
        // emit runs.
        scope().launch {
            // One item per enum constant, in declaration order; these ids always resolve, so
            // isTypeEnabled's unknown-id fallback is never hit here.
            val dataList = RoomGlobalBroadcastEnum.values().map {
                val enabled = isTypeEnabled(it.id)
                GlobalBroadcastItemData(it.id, it.text, enabled)
            }.toMutableList()
            emit(liveData, dataList)
        }
        // Each call creates a fresh LiveData, so observers must subscribe to this returned
        // instance.
        return liveData
    }
}
