/*
 * Puts the current user on a random free seat once, the first time the room's seat data loads
 * successfully. onCreate starts the observer on a seat view model taken from the activity's store.
 * The first Success result is taken from that view model; it lists the keys of seats that are both
 * empty and unlocked, then requests MIC_ON for one of them with the current uid.
 */
package com.lanlatix.weparty.room.micseat.autoonmic

import androidx.lifecycle.ViewModelLazy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import log.Logger
import resource.Resource

/**
 * 随机上麦.
 */
internal class AutoOnMicComp protected constructor() : ViewComponent(null) {

    companion object {
        private const val TAG = "AutoOnMicComp"
    }

    // Shared with the hosting activity's view model store
    private val seatViewModel by ViewModelLazy(
        RoomSeatViewModel::class,
        { activity!!.viewModelStore },
        { RoomViewModelFactory() }
    )
    /**
     * Set only by a Success result, so loading or error results before it do not use up the single
     * attempt.
     */
    private var autoOnMicDone = false

    private fun loadData() {
        seatViewModel.observeMicSeats().observe(lifecycleOwner) {
            if (it is Resource.Success) {
                if (autoOnMicDone) return@observe
                // Set before the free-seat check, so if no seat is free on the first Success,
                // later seat updates never try again.
                autoOnMicDone = true

                // 按照概率随机上麦
                val emptyAutoOnMicSeatMap = mutableListOf<Int>()
                it.data.forEach {
                    if (it.value.empty && !it.value.locked) {
                        emptyAutoOnMicSeatMap.add(it.key)
                    }
                }
                // random() throws on an empty list, so this guard keeps a full or locked room from
                // crashing the observer.
                if (emptyAutoOnMicSeatMap.size > 0) {
                    val autoOnMicIndex = emptyAutoOnMicSeatMap.random()
                    Logger.i(TAG, "autoOnMicIndex:$autoOnMicIndex")
                    seatViewModel.seatOperate(MicOperate.MIC_ON, MicIndex.of(autoOnMicIndex), ProfileManager.currentUid())
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        loadData()
    }
}
