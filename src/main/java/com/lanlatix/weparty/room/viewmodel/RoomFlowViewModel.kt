/*
 * Links the room service's join controller to the UI. It registers as a JoinListener when built
 * and removes itself when cleared. It republishes each flow state change as a (from, to, info)
 * triple in one LiveData. Join and rejoin each return a new LiveData that gets the result once the
 * controller call finishes. Leave requests are fired without returning a result.
 */
package com.lanlatix.weparty.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.weparty.room.sdk.service.getRoomService
import controller.JoinController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource
import listener.JoinListener
import app.room.FlowStateInfo
import com.lanlatix.frame.room.data.JoinRoomRequest
import resource.toResource
import app.room.LeaveRoomReq

class RoomFlowViewModel : BaseViewModel(), JoinListener {
    /**
     * The controller is fetched on first use, which is in init, so it is resolved when the view
     * model is built.
     */
    private val joinController: Lazy<JoinController<JoinListener>> = lazy { getRoomService().getJoinController() }
    private val flowStateLiveData: MutableLiveData<Triple<RoomState, RoomState, FlowStateInfo>> = MutableLiveData()

    init {
        getJoinController().addListener(this)
    }

    override fun onFlowStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {
        postResult(flowStateLiveData, Triple(fromState, toState, flowStateInfo))
    }

    fun getJoinController(): JoinController<JoinListener> {
        return joinController.value
    }

    fun getFlowStateLiveData(): LiveData<Triple<RoomState, RoomState, FlowStateInfo>> {
        return flowStateLiveData
    }

    fun getJoinedRoomTime(): Long {
        // Gives 0 while the controller has no room info.
        return getJoinController().roomInfo?.joinedRoomTime ?: 0L
    }

    fun joinRoom(joinRoomReq: JoinRoomRequest): LiveData<Resource<Any>> {
        // Each call gets its own LiveData. If the view model is cleared before the launched call
        // finishes, viewModelScope is cancelled and this LiveData never gets a value.
        val liveData = MutableLiveData<Resource<Any>>()
        viewModelScope.launch {
            postResult(liveData, getJoinController().joinRoom(joinRoomReq).toResource())
        }
        return liveData
    }

    fun rejoinRoom(): LiveData<Resource<Any>> {
        val liveData = MutableLiveData<Resource<Any>>()
        viewModelScope.launch {
            postResult(liveData, getJoinController().rejoinRoom().toResource())
        }
        return liveData
    }

    fun tryLeaveRoom(leaveRoomReq: LeaveRoomReq) {
        viewModelScope.launch {
            getJoinController().tryLeaveRoom(leaveRoomReq)
        }
    }

    /**
     * Runs in a standalone scope on Dispatcher.UI instead of viewModelScope, so clearing the view
     * model does not cancel the leave. It calls leaveRoom, not tryLeaveRoom.
     */
    fun tryLeaveRoom(reason: LeaveRoomReason) {
        CoroutineScope(Dispatcher.UI).launch {
            getJoinController().leaveRoom(reason)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the addListener call in init. Without it, the controller would keep holding
        // and notifying a cleared view model.
        getJoinController().removeListener(this)
    }
}
