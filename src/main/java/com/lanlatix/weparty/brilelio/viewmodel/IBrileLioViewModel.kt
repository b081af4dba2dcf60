/*
 * Exposes the treasure config, the current treasure and the guard and invite-status events as
 * LiveData for screens to observe, while sendInvite and openBrileLio return a LiveData of a
 * Resource-wrapped ApiResponse for that request.
 */
package com.lanlatix.weparty.brilelio.viewmodel

import androidx.lifecycle.LiveData
import app.brilelio.data.BrileLioConfig
import app.brilelio.data.GuardSuccessNotify
import app.socket.ApiResponse
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.OpenBoxData
import resource.Resource

/** The guard treasure as the room's screens see it (BrileLioViewModel). */
interface IBrileLioViewModel {
    fun getConfigLiveData(): LiveData<BrileLioConfig>
    /**
     * May emit null, which observers must handle.
     */
    fun getTreasureLiveData(): LiveData<BrileLioData?>
    fun loadBrileLioInClub()
    fun getNotifyLiveData(): EventLiveData<GuardSuccessNotify>
    fun sendInvite(boxId: Long, inviteUid: Long): LiveData<Resource<ApiResponse<Any>>>
    fun getInviteStatusLiveData(): EventLiveData<Pair<Long, Boolean>>
    fun openBrileLio(boxId: Long): LiveData<Resource<ApiResponse<OpenBoxData>>>
}
