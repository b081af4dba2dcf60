package com.lanlatix.weparty.party.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import resource.Resource

/** The party activity of a room, by its owner's uid: loaded into [roomPartyActivityLiveData]. */
interface PartyViewModelApi {

    val roomPartyActivityLiveData: MutableLiveData<Resource<PartyActivityStatusInfo>>

    fun getRoomPartyActivity(roomOwner: Long)
}
