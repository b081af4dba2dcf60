package com.lanlatix.weparty.game.viewmodel

import androidx.lifecycle.LiveData
import charmpk.MicCharmPkInfo
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.module.game.data.MicCharmPKResult
import resource.Resource

/**
 * The room's mic charm PK view model (MicCharmPKViewModel) as MicCharmPKManager.provideMicCharmPKViewModel
 * hands it out: the PK info, the users' diamonds, the final ranking and the countdown.
 */
interface MicCharmPKViewModel2 {
    fun pkInfoLiveData(): EventLiveData<MicCharmPkInfo>
    fun diamondsLiveData(): EventLiveData<Map<Long, Long>>
    fun resultsLiveData(): EventLiveData<ArrayList<MicCharmPKResult>>
    fun countDownLiveData(): LiveData<Long>
    fun isPKRunning(): Boolean
    fun fetchDiamonds(uid: Long): LiveData<Long>
    fun getMicCharmPKInfo(): LiveData<Resource<Any>>

    /** The names the seat templates call: the same members. */
    fun pkStartLiveData(): EventLiveData<MicCharmPkInfo> = pkInfoLiveData()
    fun userDiamondsLiveData(): EventLiveData<Map<Long, Long>> = diamondsLiveData()
    fun pkResultLiveData(): EventLiveData<ArrayList<MicCharmPKResult>> = resultsLiveData()
    fun getDiamondsLiveData(uid: Long): LiveData<Long> = fetchDiamonds(uid)
    fun hasCharmPK(): Boolean = isPKRunning()
    /** Fetches the room's PK info again; its diamonds come with it. */
    fun refreshDiamonds() {
        getMicCharmPKInfo()
    }
}
