package com.lanlatix.weparty.room.micseat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.socket.ApiResponse
import resource.DownloadError
import resource.Resource
import base.Resource.Failure
import base.Resource.Success
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.livedata.ResultLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.room.data.MicKickReason
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.data.RoomMicModeInfo
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatOperations
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.launch
import listener.SeatListener
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import micdata.MicSeatResult
import micdata.MicSeatsInfoResponse
import micdata.SeatChangeInfo
import roomhttp.RoomHttpService
import util.RoomContext

abstract class BaseSeatsTemplateViewModel : BaseViewModel(), RoomSeatOperations, SeatListener {

    private val resultEvent: EventLiveData<MicSeatResult> = MutableEventLiveData()
    private val micSeatsInfo = MutableLiveData<Map<Int, MicSeatInfo>>()
    private val micSeatInfo = MutableLiveData<MicSeatInfo?>()
    private val kickReason = MutableEventLiveData<MicKickReason?>()
    private val micIndexEvent = MutableEventLiveData<MicIndex>()
    private val changedSeats = MutableEventLiveData<List<SeatChangeInfo>>()
    private val vipMicEnabled = MutableLiveData<Boolean>()
    private val micModePair = MutableLiveData<Pair<RoomMicMode, RoomMicMode>?>()

    /**
     * These are resolved on first use. The init block calls getSeatController, so the seat
     * controller is resolved when this object is built.
     */
    private val roomHttpService = lazy { App.getInstance().getHttpManager().create(RoomHttpService::class.java) }
    private val seatController = lazy { getRoomService().getSeatController() }
    private val joinController = lazy { getRoomService().getJoinController() }

    init {
        // Registered at construction and removed in onCleared. Without the removal, the controller
        // would keep calling back into a cleared ViewModel.
        getSeatController().addListener(this)
    }

    /**
     * The pair holds (mode, layout), in that order.
     */
    override fun onMicModeChanged(mode: RoomMicMode, layout: RoomMicMode) {
        getMicModePair().setValueSafe(Pair(mode, layout))
    }

    override fun onMicIndexChanged(micIndex: MicIndex) {
        getMicIndexEvent().setValueSafe(micIndex)
    }

    override fun seatOperate(
        operate: MicOperate,
        index: MicIndex,
        uid: Long
    ): LiveData<Resource<ApiResponse<Any>>> {
        // Returned at once, while still empty. It is filled when the coroutine finishes, on
        // success or failure.
        val result = ResultLiveData<Resource<ApiResponse<Any>>>()
        scope.launch {
            result.setValueSafe(getSeatController().operateSeat(operate, index, uid))
        }
        return result
    }

    /**
     * Listener callbacks write through the open getters. A subclass that overrides a getter
     * therefore receives these updates in its own LiveData.
     */
    override fun onMicSeatsInfoChanged(micSeatsInfo: Map<Int, MicSeatInfo>) {
        getMicSeatsInfoLiveData().setValueSafe(micSeatsInfo)
    }

    override fun onResult(result: MicSeatResult) {
        getResultEvent().setValueSafe(result)
    }

    override fun onKicked(reason: MicKickReason?) {
        getKickReasonEvent().setValueSafe(reason)
    }

    override fun onMicSeatChanged(seatInfo: MicSeatInfo?) {
        getMicSeatInfoLiveData().setValueSafe(seatInfo)
    }

    override fun fetchMicSeatsInfo(reqDecorInfo: Boolean): LiveData<Resource<Map<Int, MicSeatInfo>>> {
        val result = ResultLiveData<Resource<Map<Int, MicSeatInfo>>>()
        scope.launch {
            when (val response = getSeatController().requestMicSeatsInfo(reqDecorInfo, true)) {
                is Success -> {
                    // A Success without a seats map is turned into Failure(DownloadError()).
                    // Callers never get a Success holding null.
                    val apiResponse = response.data as? ApiResponse<*>
                    val data = (apiResponse?.data as? MicSeatsInfoResponse)?.seatsInfo?.seats
                    if (data != null) {
                        result.setValueSafe(Success(data))
                    } else {
                        result.setValueSafe(Failure(DownloadError()))
                    }
                }
                is Failure -> {
                    result.setValueSafe(response)
                }
            }
        }
        return result
    }

    override fun onSeatsChanged(changed: List<SeatChangeInfo>) {
        changedSeats.setValueSafe(changed)
    }

    override fun onVipMicChanged(enabled: Boolean) {
        getVipMicEnabled().setValueSafe(enabled)
    }

    fun findMicSeatInfo(micIndex: MicIndex): MicSeatInfo {
        return getSeatController().getSeatInfo(micIndex)
    }

    open fun getResultEvent(): EventLiveData<MicSeatResult> = resultEvent

    open fun getMicSeatsInfoLiveData(): LiveData<Map<Int, MicSeatInfo>> = micSeatsInfo

    open fun getMicIndexEvent(): EventLiveData<MicIndex> = micIndexEvent

    open fun getMicModePair(): LiveData<Pair<RoomMicMode, RoomMicMode>?> = micModePair

    fun getSeatController() = seatController.value

    fun getJoinController() = joinController.value

    open fun getKickReasonEvent(): EventLiveData<MicKickReason?> = kickReason

    open fun getMicSeatInfoLiveData() : LiveData<MicSeatInfo?> = micSeatInfo

    open fun getCurrentMicIndex(): MicIndex {
        return getSeatController().getCurrentMicIndex()
    }

    fun getChangedSeatsEvent() : EventLiveData<List<SeatChangeInfo>> = changedSeats

    open fun getVipMicEnabled() : LiveData<Boolean> = vipMicEnabled

    open fun getMicIndexByUid(uid: Long): MicIndex {
        return getSeatController().getMicIndexByUid(uid)
    }

    open fun getMicSeatInfo(index: MicIndex): MicSeatInfo {
        return getSeatController().getSeatInfo(index)
    }

    open fun fetchVipMicConfig(): LiveData<Resource<Boolean>> {
        val result = ResultLiveData<Resource<Boolean>>()
        scope.launch {
            when (val response = getRoomHttpService().getVipMicConfig()) {
                is Success -> {
                    val data = response.data.data
                    // The shared flag and the returned result both treat a missing payload as
                    // disabled.
                    getVipMicEnabled().setValueSafe(data?.enabled ?: false)
                    result.setValueSafe(Success(data?.enabled ?: false))
                }
                is Failure -> {
                    result.setValueSafe(response)
                }
            }
        }
        return result
    }

    open fun isUidOnMic(uid: Long) : Boolean {
        return getSeatController().isOnMic(uid)
    }

    open fun updateVipMicConfig(open: Boolean): LiveData<Resource<Any>> {
        val result = ResultLiveData<Resource<Any>>()
        scope.launch {
            when (val response = getRoomHttpService().updateVipMicConfig()) {
                is Success -> {
                    // The local flag takes the requested value only after the call succeeds. On
                    // failure it keeps its previous value.
                    getVipMicEnabled().setValueSafe(open)
                    result.setValueSafe(Success(true))
                }
                is Failure -> {
                    result.setValueSafe(Failure(RoomContext.toRoomError(response.throwable)))
                }
            }
        }
        return result
    }

    /**
     * Same flow as setRoomMicModeInner, except the request is built with RoomMicModeInfo.ofLayout
     * instead of ofMode.
     */
    suspend fun setRoomMicLayoutInner(mode: RoomMicMode): Resource<Any?> {
        // A Failure from the join controller is returned unchanged. On Success the id is read as a
        // Number and widened to Long.
        val roomId = when(val result = getJoinController().getRoomId()){
            is Failure -> return result
            is Success -> (result.data as Number).toLong()
        }
        // A room id of 0 is rejected before any HTTP request is sent.
        if (roomId == 0L) return Failure(DownloadError("roomId is 0"))
        return when (val result = getRoomHttpService().setRoomMicMode(RoomMicModeInfo.ofLayout(roomId, mode.modeId))) {
            is Failure -> Failure(RoomContext.toRoomError(result.throwable))
            is Success -> {
                // Refreshes the seats, with decor info, so the new layout shows up. The refresh
                // result is ignored: Success(true) is returned even if it fails.
                getSeatController().requestMicSeatsInfo(true, true)
                Success(true)
            }
        }
    }

    suspend fun setRoomMicModeInner(mode: RoomMicMode): Resource<Any?> {
        val roomId = when(val result = getJoinController().getRoomId()){
            is Failure -> return result
            is Success -> (result.data as Number).toLong()
        }
        // A room id of 0 is rejected before any HTTP request is sent.
        if (roomId == 0L) return Failure(DownloadError("roomId is 0"))
        return when (val result = getRoomHttpService().setRoomMicMode(RoomMicModeInfo.ofMode(roomId, mode.modeId))) {
            is Failure -> Failure(RoomContext.toRoomError(result.throwable))
            is Success -> {
                // Refreshes the seats after the mode change. Its result is ignored, as in
                // setRoomMicLayoutInner.
                getSeatController().requestMicSeatsInfo(true, true)
                Success(true)
            }
        }
    }

    fun getRoomHttpService(): RoomHttpService = roomHttpService.value

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init.
        getSeatController().removeListener(this)
    }
}
