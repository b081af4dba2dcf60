/*
 * Mirrors device mute states from the room's device controller into three LiveData streams and
 * reports the user's microphone status to the room HTTP service. The view model registers itself
 * as a controller listener at construction and unregisters in onCleared. Reporting repeats:
 * scheduleDeviceInfoReport posts a runnable that reports and then reschedules itself every 60
 * seconds until cancelDeviceInfoReport or onCleared removes it. The toggle and mute methods read
 * the controller's current state and ask it for the opposite.
 */
package com.lanlatix.weparty.room.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.frame.room.data.MicMuteReason
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.data.RoomUserMicStatusReq
import com.lanlatix.weparty.room.sdk.service.roomService
import kotlinx.coroutines.launch
import service.RoomHttpService
import listener.DeviceListener
import controller.DeviceController

class RoomDeviceViewModel : BaseViewModel(), DeviceListener {

    val headsetLiveData: LiveData<Boolean> = MutableLiveData()
    fun headsetState(): LiveData<Boolean> = headsetLiveData

    val microphoneLiveData: LiveData<Boolean> = MutableLiveData()
    fun microphoneState(): LiveData<Boolean> = microphoneLiveData

    val cameraLiveData: LiveData<Boolean> = MutableLiveData()
    fun cameraState(): LiveData<Boolean> = cameraLiveData

    /**
     * Resolved lazily, but the init block uses it during construction, so the room service must be
     * able to supply a controller by then.
     */
    private val deviceController: DeviceController<DeviceListener> by lazy {
        roomService.deviceController()
    }

    private val roomHttpService: RoomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    // 上报后一分钟再次执行
    private val deviceInfoReportRunnable by lazy {
        Runnable {
            reportRoomDeviceInfo()
            scheduleDeviceInfoReport()
        }
    }

    init {
        deviceController.addListener(this)
    }

    override fun onUserMicMuteChanged(connected: Boolean) {
        updateLiveData(headsetState(), connected)
    }

    override fun onMicMuteChanged(enabled: Boolean) {
        updateLiveData(microphoneState(), enabled)
    }

    override fun onAudioPlayerMuteChanged(enabled: Boolean) {
        super.onAudioPlayerMuteChanged(enabled)
        updateLiveData(cameraState(), enabled)
    }

    fun reportRoomDeviceInfo() {
        // 上报麦克风状态
        scope().launch {
            reportRoomMicStatus()
        }
    }

    fun isMicEnabled() = deviceController.isAudioPlayerMuted()

    fun reportRoomMicStatus() {
        scope().launch {
            val roomId = roomService.roomId
            // A null or zero room id means there is no room to report for, so no request is sent.
            if (roomId == null || roomId == 0L) {
                return@launch
            }

            // Status is 0 when the mic is muted and 1 otherwise; for example, a muted mic in room
            // 42 sends (42, 0).
            roomHttpService.updateMicStatus(RoomUserMicStatusReq(roomId, if (isMicMuted()) 0 else 1))
        }
    }

    fun cancelDeviceInfoReport() {
        removeCallbacks(deviceInfoReportRunnable)
    }

    fun scheduleDeviceInfoReport() {
        // Removing any pending post first means repeated calls restart the 60-second wait instead
        // of stacking timers.
        removeCallbacks(deviceInfoReportRunnable)
        postDelayed(deviceInfoReportRunnable, 60000L)
    }

    fun toggleMic() = deviceController.muteAudioPlayer(!isMicEnabled())

    fun isMicMuted() = deviceController.isMicMuted()

    fun muteMic() = deviceController.setUserMicMuted(!isMicMuted(), MicMuteReason.USER_INITIATIVE)

    override fun onCleared() {
        super.onCleared()
        // Stops the report loop so no report runs after the view model is cleared.
        cancelDeviceInfoReport()
        deviceController.removeListener(this)
    }
}
