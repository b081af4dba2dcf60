package com.lanlatix.weparty.pk.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.pk.data.PKTeam

/**
 * A room's team PK as its seat screens watch it: the teams of the host and super mic seats, the MVP's uid, and the
 * PK's start and end.
 */
interface PKViewModel {
    fun ownerTeamLiveData(): LiveData<PKTeam>

    fun superMicTeamLiveData(): LiveData<PKTeam>

    fun mvpUidLiveData(): LiveData<Long>

    fun pkStartEvent(): LiveData<Any>

    fun pkEndEvent(): LiveData<Any>
}
