/*
 * Bridges the call manager and the call screen. The ViewModel registers itself as a CallListener
 * on creation and unregisters in onCleared, republishing state, connection and rejoin callbacks as
 * LiveData. User actions such as join, leave, rejoin, cancel and the mic and speaker toggles are
 * forwarded to the same manager.
 */
package com.lanlatix.weparty.call.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.weparty.module.call.data.LeaveCallReason
import com.lanlatix.weparty.call.manager.CallListener
import com.lanlatix.weparty.call.manager.getCallManager
import app.room.FlowStateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource

class CallViewModel : BaseViewModel(), CallListener {

    /**
     * Holds the previous state, the new state and the flow info of each transition together, so
     * observers see the from and to pair at once.
     */
    val stateLiveData: LiveData<Triple<RoomState, RoomState, FlowStateInfo>> = MutableLiveData()
    val connectedLiveData: LiveData<Boolean> = MutableLiveData()
    val rejoinLiveData: LiveData<Boolean> = MutableLiveData()
    /**
     * Seeded from the manager when the ViewModel is built; afterwards it changes only through
     * switchMic here, not through listener callbacks.
     */
    val micOpenLiveData: LiveData<Boolean> = MutableLiveData(getCallManager().isMicOpen)
    val speakerOpenLiveData: LiveData<Boolean> = MutableLiveData(getCallManager().isSpeakerOpen)

    init {
        getCallManager().addListener(this)
    }

    override fun onStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {
        // Calls the CallListener's own handling before the transition is posted to observers.
        super.onStateChanged(fromState, toState, flowStateInfo)
        postLiveDataValue(stateLiveData, Triple(fromState, toState, flowStateInfo))
    }

    override fun onConnectedChanged(isConnected: Boolean) {
        super.onConnectedChanged(isConnected)
        postLiveDataValue(connectedLiveData, isConnected)
    }

    override fun onRejoinChanged(isRejoin: Boolean) {
        super.onRejoinChanged(isRejoin)
        postLiveDataValue(rejoinLiveData, isRejoin)
    }

    fun leaveCall(reason: LeaveCallReason) {
        // Runs in a standalone scope rather than viewModelScope, so leaving is not cancelled when
        // the ViewModel is cleared.
        CoroutineScope(Dispatcher.UI).launch { getCallManager().leaveCall(reason) }
    }

    /**
     * Each call returns a fresh LiveData that receives one value when rejoinData finishes; if the
     * ViewModel is cleared first, the coroutine is cancelled and nothing arrives.
     */
    fun rejoinCall(): LiveData<Resource<Any>> {
        val liveData: LiveData<Resource<Any>> = MutableLiveData()
        viewModelScope.launch {
            postLiveDataValue(liveData, getCallManager().rejoinData())
        }
        return liveData
    }

    fun joinCall() {
        getCallManager().joinCall()
    }

    /**
     * Posts whatever the manager's switchMic returns, so the LiveData follows the manager's
     * reported state instead of toggling locally.
     */
    fun switchMic() = postLiveDataValue(micOpenLiveData, getCallManager().switchMic())

    fun switchSpeaker() = postLiveDataValue(speakerOpenLiveData, getCallManager().switchSpeaker())

    fun cancelCall() {
        getCallManager().cancelCall()
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init; without it the manager would keep calling back into
        // a cleared ViewModel.
        getCallManager().removeListener(this)
    }
}

/** The call ended because the peer left it (LeaveCallReason.PEER_END), as a ROOM_LEAVE state tells. */
val FlowStateInfo.isPeerLeave: Boolean
    get() = reason == LeaveCallReason.PEER_END.reason
