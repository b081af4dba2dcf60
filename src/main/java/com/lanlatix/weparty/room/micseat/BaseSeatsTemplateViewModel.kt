/*
 * Connects the room's seat controller and room HTTP service to UI observers. At construction the
 * view model registers itself as the controller's SeatListener, and it unregisters in onCleared.
 * Each listener callback pushes its payload into a LiveData or one-shot event stream, and
 * subclasses can replace those streams through the open getters. The seatOperate,
 * fetchMicSeatsInfo, fetchVipMicConfig and updateVipMicConfig requests start a coroutine in
 * scope() and return a new LiveData that receives a single Result2. The suspend mic mode and
 * layout setters first read the room id from the join controller, then call the HTTP service, then
 * request the seat list again.
 */
package com.lanlatix.weparty.room.micseat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.socket.ApiResponse
import resource.DownloadError
import app.common.Result2
import app.common.Result2.Failure
import app.common.Result2.Success
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData as ResultLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.room.data.MicKickReason
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.module.room.data.RoomMicModeInfo
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatOperations
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.launch
import app.room.model.MicSeatListenNotify
import app.room.model.MicSeatInviteNotify
import listener.SeatListener
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import micdata.MicSeatResult
import app.room.model.MicSeatsInfoRes
import app.room.model.MemberSpeaking as SeatChangeInfo
import service.RoomHttpService
import com.lanlatix.weparty.room.constant.toRoomError
import com.lanlatix.weparty.profile.ProfileManager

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
     * The three lazies are resolved on first use through their getters, so the network service and
     * room service are only looked up when a getter is called.
     */
    private val roomHttpService = lazy { App.instance.getNetworkService().getService(RoomHttpService::class.java) }
    private val seatController = lazy { getRoomService().getSeatController() }
    private val joinController = lazy { getRoomService().getJoinController() }

    /**
     * Calling getSeatController() here resolves the seat controller lazy during construction; the
     * matching removeListener call is in onCleared.
     */
    init {
        getSeatController().addListener(this)
    }

    override fun onMicModeChanged(mode: RoomMicMode, layout: RoomMicMode) {
        // The pair holds the mic mode first and the layout second, in the order the callback
        // receives them.
        getMicModePair().send(Pair(mode, layout))
    }

    override fun onMicSeatInvited(notify: MicSeatInviteNotify) {
        // The raw integer index from the invite notification is converted to a MicIndex before
        // observers see it.
        getMicIndexEvent().send(MicIndex.fromIndex(notify.micIndex))
    }

    override fun seatOperate(
        operate: MicOperate,
        index: MicIndex,
        uid: Long
    ): LiveData<Result2<ApiResponse<Any>>> {
        // Each call gets its own LiveData, so a caller only observes the outcome of its own
        // operation.
        val result = ResultLiveData<Result2<ApiResponse<Any>>>()
        scope().launch {
            result.send(getSeatController().seatOperate(operate, index, uid))
        }
        return result
    }

    override fun onMicSeatsChanged(micSeats: Map<Int, MicSeatInfo>) {
        getMicSeatsInfoLiveData().send(micSeats)
    }

    override fun onSeatOperate(operate: MicOperate, index: MicIndex, uid: Long, result: Result2<*>) {
        // Bundles operate, index, uid and result into one MicSeatResult, so observers of
        // getResultEvent can match an outcome to the request that caused it.
        getResultEvent().send(MicSeatResult(operate, index, uid, result))
    }

    override fun onMicUserKicked(notify: MicSeatListenNotify) {
        // MicKickReason.findByValue can return null, which is why the kick reason event is typed
        // as nullable.
        getKickReasonEvent().send(MicKickReason.findByValue(notify.kickReason))
    }

    override fun onSelfMicSeatChanged(seatInfo: MicSeatInfo?) {
        getMicSeatInfoLiveData().send(seatInfo)
    }

    override fun fetchMicSeatsInfo(reqDecorInfo: Boolean): LiveData<Result2<Map<Int, MicSeatInfo>>> {
        val result = ResultLiveData<Result2<Map<Int, MicSeatInfo>>>()
        scope().launch {
            // Passes true as the second argument on every fetch. A Success whose body is not an
            // ApiResponse, or is not a MicSeatsInfoRes, or has no mic info map, is reported as
            // Failure(DownloadError()). For example, a successful call with a null micSeatsInfo
            // still reaches observers as a failure.
            when (val response = getSeatController().getMicSeatsInfo(reqDecorInfo, true)) {
                is Success -> {
                    val apiResponse = response.data as? ApiResponse<*>
                    val data = (apiResponse?.data as? MicSeatsInfoRes)?.micSeatsInfo?.micInfo
                    if (data != null) {
                        result.send(Success(data))
                    } else {
                        result.send(Failure(DownloadError()))
                    }
                }
                is Failure -> {
                    result.send(response)
                }
            }
        }
        return result
    }

    override fun onMicSeatSpeaking(speakers: List<SeatChangeInfo>) {
        // Writes to the field directly, unlike the other callbacks, which go through their open
        // getters.
        changedSeats.send(speakers)
    }

    override fun onSuperMicSwitchChanged(enabled: Boolean) {
        getVipMicEnabled().send(enabled)
    }

    /**
     * Same lookup as getMicSeatInfo, but this one cannot be overridden.
     */
    fun findMicSeatInfo(micIndex: MicIndex): MicSeatInfo {
        return getSeatController().getMicSeat(micIndex)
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
        // Resolves the seat of the signed-in user by passing ProfileManager's uid to the
        // controller.
        return getSeatController().getMicIndexOfUser(ProfileManager.getMyUid())
    }

    fun getChangedSeatsEvent() : EventLiveData<List<SeatChangeInfo>> = changedSeats

    open fun getVipMicEnabled() : LiveData<Boolean> = vipMicEnabled

    open fun getMicIndexByUid(uid: Long): MicIndex {
        return getSeatController().getMicIndexOfUser(uid)
    }

    open fun getMicSeatInfo(index: MicIndex): MicSeatInfo {
        return getSeatController().getMicSeat(index)
    }

    open fun fetchVipMicConfig(): LiveData<Result2<Boolean>> {
        val result = ResultLiveData<Result2<Boolean>>()
        scope().launch {
            when (val response = getRoomHttpService().getVipMicConfig()) {
                is Success -> {
                    // A missing body or a null enabled flag counts as false. The shared
                    // vipMicEnabled stream and the returned LiveData always receive the same
                    // value.
                    val data = response.data.data
                    getVipMicEnabled().send(data?.enabled ?: false)
                    result.send(Success(data?.enabled ?: false))
                }
                is Failure -> {
                    result.send(response)
                }
            }
        }
        return result
    }

    open fun isUidOnMic(uid: Long) : Boolean {
        return getSeatController().hasUserOnMic(uid)
    }

    open fun updateVipMicConfig(open: Boolean): LiveData<Result2<Any>> {
        val result = ResultLiveData<Result2<Any>>()
        scope().launch {
            // On success, the caller's open value becomes the new vipMicEnabled state and the
            // result is Success(true). Failures are converted through toRoomError first.
            when (val response = getRoomHttpService().updateVipMicConfig()) {
                is Success -> {
                    getVipMicEnabled().send(open)
                    result.send(Success(true))
                }
                is Failure -> {
                    result.send(Failure(toRoomError(response.error)))
                }
            }
        }
        return result
    }

    /**
     * Same flow as setRoomMicModeInner, except the request is built with
     * RoomMicModeInfo.buildRoomMicLayoutReq.
     */
    suspend fun setRoomMicLayoutInner(mode: RoomMicMode): Result2<Any?> {
        // A Failure from roomIdResult is returned unchanged. A Success is cast through Number, so
        // both Int and Long ids convert to Long.
        val roomId = when(val result = getJoinController().roomIdResult){
            is Failure -> return result
            is Success -> (result.data as Number).toLong()
        }
        // A room id of 0 is rejected before any request is sent.
        if (roomId == 0L) return Failure(DownloadError("roomId is 0"))
        return when (val result = getRoomHttpService().setRoomMicMode(RoomMicModeInfo.buildRoomMicLayoutReq(roomId, mode.modeId))) {
            is Failure -> Failure(toRoomError(result.error))
            is Success -> {
                // Requests seat info again, with decor info, so listeners get the new layout. The
                // outcome of this request is not checked, and Success(true) is returned whether it
                // succeeds or not.
                getSeatController().getMicSeatsInfo(true, true)
                Success(true)
            }
        }
    }

    /**
     * Sends a plain RoomMicModeInfo request built from the room id and mode id. The room id
     * handling, the 0 check and the seat refresh afterwards match the layout variant above.
     */
    suspend fun setRoomMicModeInner(mode: RoomMicMode): Result2<Any?> {
        val roomId = when(val result = getJoinController().roomIdResult){
            is Failure -> return result
            is Success -> (result.data as Number).toLong()
        }
        if (roomId == 0L) return Failure(DownloadError("roomId is 0"))
        return when (val result = getRoomHttpService().setRoomMicMode(RoomMicModeInfo(roomId, mode.modeId))) {
            is Failure -> Failure(toRoomError(result.error))
            is Success -> {
                getSeatController().getMicSeatsInfo(true, true)
                Success(true)
            }
        }
    }

    fun getRoomHttpService(): RoomHttpService = roomHttpService.value

    override fun onCleared() {
        super.onCleared()
        // Removes this view model from the controller's listeners, so callbacks stop reaching it
        // after it is cleared.
        getSeatController().removeListener(this)
    }
}
