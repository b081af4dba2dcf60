/*
 * Backs a room's invite bell screen: it exposes the bell data and an on/off bell state as event
 * live data, filled from the room HTTP service and a config fetch. It registers with
 * InviteBellManager when created, so pushed bell data and fetched bell data both reach observers
 * through onInviteBellDataChanged. It unregisters in onCleared. State changes are sent to the
 * server and emitted only once the result is known. All network calls run in viewModelScope.
 */
package com.lanlatix.weparty.room.invite.viewmodel

import resource.Resource
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.toWPRoomInfo
import com.lanlatix.weparty.room.invite.data.InviteBellStateEnum
import com.lanlatix.weparty.room.invite.manager.InviteBellListener
import com.lanlatix.weparty.room.invite.manager.InviteBellManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import roomproto.ConfigItem
import roomproto.ConfirmJoinRoomRequest
import roomproto.InviteBellData
import roomproto.InviteBellStateRequest
import service.RoomHttpService
import toast.ToastUtil
import resource.toResource
import androidx.lifecycle.viewModelScope
import logging.Logger
import kotlinx.coroutines.launch

class RoomInvitedBellViewModel : BaseViewModel(), InviteBellListener {

    /**
     * Resolved on first use, so no service lookup happens until a network call is made.
     */
    private val roomHttpService by lazy { App.instance.getNetworkService().getService(RoomHttpService::class.java) }

    private val inviteBellDataLive: EventLiveData<InviteBellData> = EventLiveDataImpl()
    val inviteBellData: EventLiveData<InviteBellData> = inviteBellDataLive

    private val inviteBellStateLive: EventLiveData<Boolean> = EventLiveDataImpl()
    val inviteBellStateData : EventLiveData<Boolean> = inviteBellStateLive

    init {
        // Paired with removeListener in onCleared; the manager holds this instance until then.
        InviteBellManager.instance.addListener(this)
    }

    override fun onInviteBellDataChanged(data: InviteBellData) {
        emit(inviteBellDataLive, data)
    }

    fun isCurrentRoomNew(): Boolean {
        // False when there is no current room.
        return getRoomService().getJoinController().roomInfo?.toWPRoomInfo()?.isNewRoom ?: false
    }

    fun loadInviteBellData() {
        viewModelScope.launch {
            val result = roomHttpService.fetchInviteBell().toResource()
            if (result is Resource.Success) {
                // A successful response with a null payload emits nothing.
                result.data.data?.let { onInviteBellDataChanged(it) }
            }
        }
    }

    fun initInviteBellState() {
        // Without a current room id, nothing is fetched and nothing is emitted.
        val roomId = RoomManager.currentRoomId ?: return
        viewModelScope.launch {
            val result = OperationManager.fetchConfigs(
                roomId,
                arrayListOf(GlobalConfigType.GLOBAL_INVITE_BELL.value)
            )
            if (result is Resource.Success) {
                // Takes the first value under the bell config key; a missing key or an empty list
                // gives null, which emits true.
                val state = result.data[GlobalConfigType.GLOBAL_INVITE_BELL.value]?.firstOrNull()
                // A missing value counts as opened
                emit(inviteBellStateLive, state == null || InviteBellStateEnum.fromValue(state) == InviteBellStateEnum.OPENED)
            }
            // Logged after every fetch, whether it succeeded or not.
            Logger.e("tag_room_bell_invite", "initInviteBellState", result)
        }
    }

    fun changeInvitedBellState(wantJoined: Boolean) {
        RoomManager.currentRoomId?.let { roomId ->
            viewModelScope.launch {
                val request = InviteBellStateRequest(
                    roomId,
                    ConfigItem(
                        GlobalConfigType.GLOBAL_INVITE_BELL.value,
                        InviteBellStateEnum.fromBoolean(wantJoined).value
                    )
                )
                val result = roomHttpService.changeInviteBellState(request).toResource()
                if (result is Resource.Success) {
                    // Success emits the requested value.
                    emit(inviteBellStateLive, wantJoined)
                } else if (result is Resource.Failure) {
                    ToastUtil.showError(result)
                    // Failure emits the opposite of the requested value, e.g. asking for true and
                    // failing emits false.
                    emit(inviteBellStateLive, !wantJoined)
                }
            }
        }
    }

    fun sendConfirmJoinRoom() {
        val roomId = getRoomService().roomId ?: return
        // A room id of zero is treated the same as a missing one.
        if (roomId == 0L) return
        viewModelScope.launch {
            // The response is not read.
            roomHttpService.confirmJoinRoom(ConfirmJoinRoomRequest(roomId))
        }
    }

    override fun onCleared() {
        super.onCleared()
        InviteBellManager.instance.removeListener(this)
    }
}
