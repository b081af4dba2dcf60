/*
 * Holds the treasure state for a room and runs the treasure network calls, publishing their
 * results through LiveData. Loads go through suspendLoadBrileLioBy, which checks
 * BrileLioService.checkCanGuard before fetching and stamps each result with a receive time and
 * parsed reward names. loadBrileLioInClub writes into the shared treasureLiveData, while
 * loadTreasureInfoBy returns a fresh event stream for each call. Invite, reply and open calls each
 * return their own one-shot LiveData, which the launched coroutine fills once the request
 * completes. The view model registers with the manager as an observer in init and unregisters in
 * onCleared, so its lifetime bounds that subscription.
 */
package com.lanlatix.weparty.brilelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.brilelio.BrileLioService
import app.brilelio.data.BrileLioConfig
import com.lanlatix.weparty.brilelio.data.BrileLioData
import app.brilelio.data.GuardSuccessNotify
import app.brilelio.data.BrileLioInviteResponseRequest
import com.lanlatix.weparty.brilelio.data.OpenBoxData
import app.brilelio.data.BrileLioInviteRequest
import com.lanlatix.weparty.brilelio.manager.BrileLioManagerApi
import com.lanlatix.weparty.brilelio.manager.getBrileLioManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import kotlinx.coroutines.launch
import app.socket.ApiResponse
import resource.Resource
import resource.toResource
import http.TreasureHttpService

class BrileLioViewModel : BaseViewModel(), IBrileLioViewModel, BrileLioManagerApi.BrileLioManagerObserver {

    private val configLiveData: LiveData<BrileLioConfig> = MutableLiveData()

    override fun getConfigLiveData(): LiveData<BrileLioConfig> = configLiveData

    override fun updateConfig(config: BrileLioConfig) {
        configLiveData.send(config)
    }

    private val treasureLiveData: LiveData<BrileLioData?> = MutableLiveData()

    override fun getTreasureLiveData(): LiveData<BrileLioData?> = treasureLiveData

    /** The treasure last loaded for the club room, or null. */
    fun getBrileLioData(): BrileLioData? = treasureLiveData.value

    /**
     * Publishes null when there is no room id or it is 0, so observers see any earlier treasure
     * replaced by null.
     */
    override fun loadBrileLioInClub() {
        scope().launch {
            val roomId = RoomManager.getRoomId()
            if (roomId == null || roomId == 0L) {
                treasureLiveData.send(null)
            } else {
                treasureLiveData.send(suspendLoadBrileLioBy(roomId, showRewards = true, inClub = true))
            }
        }
    }

    /**
     * Returns null when guarding is not allowed, when the response is not a success, or when a
     * successful body carries no data. inClub sets the third request argument to 0 when true and
     * to null when false.
     */
    private suspend fun suspendLoadBrileLioBy(
        roomId: Long,
        showRewards: Boolean,
        inClub: Boolean
    ): BrileLioData? {
        if (!BrileLioService.checkCanGuard(true)) return null
        val response = brileLioHttpService.fetchGuardingTreasureBy(roomId, showRewards, if (inClub) 0 else null).toResource()
        if (response !is Resource.Success) return null
        val data = response.data.data ?: return null
        // Stamped with the local clock at the moment of receipt.
        data.receiveTime = System.currentTimeMillis()
        data.rewards?.forEach { it.parseValueName() }
        return data
    }

    private val notifyLiveData: EventLiveData<GuardSuccessNotify> = EventLiveDataImpl()
    override fun getNotifyLiveData(): EventLiveData<GuardSuccessNotify> = notifyLiveData

    override fun sendNotify(notify: GuardSuccessNotify) {
        notifyLiveData.send(notify)
    }

    private val brileLioHttpService: TreasureHttpService by lazy {
        App.instance.getNetworkService().getService(TreasureHttpService::class.java)
    }

    /**
     * Set together with guardingInfo by loadCurrentGuardingInfo, so both always describe the same
     * guard.
     */
    val currentGuardingLiveData = MutableLiveData<GuardInfo?>()

    /**
     * Besides the per-call result, posts the pair (inviteUid, success) to inviteStatusLiveData for
     * other observers. For example, a failed invite to uid 42 posts 42 to false.
     */
    override fun sendInvite(boxId: Long, inviteUid: Long): LiveData<Resource<ApiResponse<Any>>> {
        val ld = MutableEventLiveData<Resource<ApiResponse<Any>>>()
        scope().launch {
            val response = brileLioHttpService.sendInvite(BrileLioInviteRequest(boxId, inviteUid)).toResource()
            ld.send(response)
            inviteStatusLiveData.send(inviteUid to (response is Resource.Success))
        }
        return ld
    }

    private val inviteStatusLiveData = EventLiveDataImpl<Pair<Long, Boolean>>()
    override fun getInviteStatusLiveData(): EventLiveData<Pair<Long, Boolean>> = inviteStatusLiveData

    /**
     * Replies with status 1; refuseInvite sends the same request with status 2.
     */
    fun acceptInvite(boxId: Long, inviteUid: Long): LiveData<Resource<ApiResponse<Any>>> {
        val ld = MutableEventLiveData<Resource<ApiResponse<Any>>>()
        scope().launch {
            ld.send(brileLioHttpService.replyInvite(BrileLioInviteResponseRequest(boxId, inviteUid, 1)).toResource())
        }
        return ld
    }

    fun refuseInvite(boxId: Long, inviteUid: Long): LiveData<Resource<ApiResponse<Any>>> {
        val ld = MutableEventLiveData<Resource<ApiResponse<Any>>>()
        scope().launch {
            ld.send(brileLioHttpService.replyInvite(BrileLioInviteResponseRequest(boxId, inviteUid, 2)).toResource())
        }
        return ld
    }

    /**
     * The outcome arrives once, through the returned event LiveData, so the caller must observe it
     * to see the result.
     */
    override fun openBrileLio(boxId: Long): LiveData<Resource<ApiResponse<OpenBoxData>>> {
        val ld = MutableEventLiveData<Resource<ApiResponse<OpenBoxData>>>()
        scope().launch {
            ld.send(brileLioHttpService.openTreasure(boxId).toResource())
        }
        return ld
    }

    /**
     * Unlike loadBrileLioInClub, this leaves treasureLiveData untouched and returns a new stream
     * for each call, so results for other rooms do not overwrite the club treasure.
     */
    fun loadTreasureInfoBy(roomId: Long, showRewards: Boolean, inClub: Boolean): LiveData<BrileLioData?> {
        val treasureLiveData = MutableEventLiveData<BrileLioData?>()
        scope().launch {
            treasureLiveData.send(suspendLoadBrileLioBy(roomId, showRewards, inClub))
        }
        return treasureLiveData
    }

    /**
     * A non-success response, missing data or a roomId of 0 clears both guardingInfo and the
     * LiveData. Otherwise both hold a GuardInfo with the room, the owner uid and the owner name,
     * which is empty when the profile fetch fails.
     */
    fun loadCurrentGuardingInfo() {
        scope().launch {
            val response = brileLioHttpService.fetchCurrentGuardingInfo().toResource()
            if (response !is Resource.Success) {
                guardingInfo = null
                currentGuardingLiveData.send(null)
                return@launch
            }
            val data = response.data.data
            data?.receiveTime = System.currentTimeMillis()
            data?.rewards?.forEach { it.parseValueName() }
            // The owner's profile is requested even without data, with uid 0
            val userInfo = (ProfileManager.fetchUserInfo(data?.uid ?: 0L) as? Resource.Success<UserInfo>)?.data
            data?.ownerUserInfo = userInfo
            if (data == null || data.roomId == 0L) {
                guardingInfo = null
                currentGuardingLiveData.send(null)
            } else {
                guardingInfo = GuardInfo(data.roomId, data.uid, userInfo?.name ?: "")
                currentGuardingLiveData.send(guardingInfo)
            }
        }
    }

    /**
     * Holds the last value sent to currentGuardingLiveData, so it can be read without observing.
     * Only this class sets it.
     */
    var guardingInfo: GuardInfo? = null
        private set

    /**
     * Registered for the whole life of the view model; onCleared removes it so the manager stops
     * calling back a cleared instance.
     */
    init {
        getBrileLioManager().addListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        getBrileLioManager().removeListener(this)
    }

    companion object
}
