package com.lanlatix.weparty.ludo

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.zalvovo.data.PlayerStatus
import resource.Resource

/** The ludo game calls of the room (LudoViewModel): each answers once on the LiveData it returns. */
interface LudoApi {
    fun restartGame(): LiveData<Resource<Any>>
    fun closeLudoGame(): LiveData<Resource<Any>>
    fun getPlayerGameStatus(uid: Long): LiveData<PlayerStatus>
    fun joinLudoGameMatching(micIndex: Int): LiveData<Resource<Any>>
    fun exitLudoGameMatching(micIndex: Int): LiveData<Resource<Any>>
    fun kickGameMatching(micIndex: Int, micUid: Long): LiveData<Resource<Any>>
    fun inviteJoinGame(micIndex: Int, playerIds: List<Long>): LiveData<Resource<Any>>
    fun startLudoGame(): LiveData<Resource<Any>>
}
