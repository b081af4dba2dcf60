/*
 * Keeps the room's local audio mute state and device power locks in step with the audio engine and
 * listeners. Three flags track capture mute, the user's own mic mute and player mute. Each setter
 * changes a flag, pushes the matching setting to context.audioEngine() and notifies listeners
 * through dispatcher. onFlowStarted reapplies the stored mutes to the engine, and onFlowReset
 * clears the flags and releases the locks on a background executor. onFlowExit acquires Wi-Fi and
 * wake locks there and registers an app-state listener that re-acquires them with a screen or
 * partial wake lock as the app changes state.
 */
package com.lanlatix.frame.room.controller.impl

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import com.lanlatix.frame.base.CommonSwitchStateSameError
import com.lanlatix.frame.room.data.MicMuteReason
import com.lanlatix.frame.util.AppStateListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import controller.DeviceController
import app.room.FlowStateInfo
import listener.DeviceListener
import log.Logger
import resource.Resource
import context.RoomContext

abstract class BaseDeviceController<L : DeviceListener> constructor(private val ctx: RoomContext) : BaseRoomController<L>(ctx), DeviceController<L> {
    abstract val context: RoomContext
    /**
     * Lazy single instance, so the object added on exit is the same one removed on reset.
     */
    private val lifecycleCallback by lazy { ActivityCallback() }

    private var wifiLock: WifiManager.WifiLock? = null
    private var wakeLock: PowerManager.WakeLock? = null


    private var localAudioMuted: Boolean = false
    private var userMicMuted: Boolean = false
    private var audioPlayerMuted: Boolean = false
    /**
     * Capture volume restored on unmute; nothing here changes it from 100.
     */
    private var localVolume: Int = 100

    /**
     * 播放器静音
     */
    override fun isAudioPlayerMuted(): Boolean {
        return audioPlayerMuted
    }

    override fun enableLocalAudio(enabled: Boolean) {
        Logger.log(TAG, "enableLocalAudio, enabled:$enabled")
        context.audioEngine().enableLocalAudio(enabled)
    }

    override fun muteAudioPlayer(mute: Boolean) {
        // A repeated call with the current state does nothing and sends no notification.
        if (audioPlayerMuted == mute) {
            return
        }
        Logger.log(TAG, "muteAudioPlayer, mute:$mute")
        audioPlayerMuted = mute
        notifyAudioPlayerMuteChanged(mute)
        context.audioEngine().setPlayerMuted(mute)
    }

    private fun notifyAudioPlayerMuteChanged(value: Boolean) {
        dispatcher.dispatch { it.onAudioPlayerMuteChanged(value) }
    }

    override fun muteLocalAudio(mute: Boolean, reason: MicMuteReason): Resource<Any> {
        // Unlike muteAudioPlayer, a request for the current state returns a failure, which
        // setUserMicMuted passes straight back to its caller.
        if (localAudioMuted == mute) {
            return Resource.Failure(CommonSwitchStateSameError())
        }
        Logger.log(TAG, "muteLocalAudio, mute:$mute, reason:$reason")
        localAudioMuted = mute
        // Muting sets capture volume to 0 rather than disabling the mic; unmuting restores
        // localVolume, e.g. 100.
        context.audioEngine().setRecordingVolume(if (mute) 0 else localVolume)
        notifyMicMuteChanged()
        return Resource.Success(Any())
    }

    /**
     * 麦位自己静音了
     */
    override fun isUserMicMuted(): Boolean {
        return userMicMuted
    }

    override fun setOwnerMicMuted(isMuted: Boolean) {
        // An owner unmute is ignored while the user has muted themselves, so it cannot override
        // the user's own mute; an owner mute is always passed on.
        if (!isMuted) {
            if (userMicMuted) {
                return
            }
        }
        muteLocalAudio(isMuted, MicMuteReason.OWNER_SETTING)
    }

    /**
     * 麦位被静音
     */
    override fun isMicMuted(): Boolean {
        // Listeners receive this combined value: true if capture is muted or the user muted
        // themselves.
        return localAudioMuted || userMicMuted
    }

    override fun setUserMicMuted(isMuted: Boolean, reason: MicMuteReason): Resource<Any> {
        // The user flag and its notification change first, then capture mute follows the same
        // value. The result reflects only the capture change, e.g. a failure if the owner had
        // already muted capture.
        if (userMicMuted != isMuted) {
            userMicMuted = isMuted
            notifyUserMicMuteChanged()
        }
        return muteLocalAudio(isMuted, reason)
    }

    private fun notifyMicMuteChanged() {
        dispatcher.dispatch { it.onMicMuteChanged(isMicMuted()) }
    }

    private fun notifyUserMicMuteChanged() {
        dispatcher.dispatch { it.onUserMicMuteChanged(userMicMuted) }
    }

    override fun onFlowStarted(flowStateInfo: FlowStateInfo) {
        super.onFlowStarted(flowStateInfo)
        context.audioEngine().enableAudio(true)
        // Stored mutes are pushed again once audio is enabled; an unmuted capture volume is left
        // as the engine has it.
        if (isMicMuted()) {
            context.audioEngine().setRecordingVolume(0)
        }
        if (audioPlayerMuted) {
            context.audioEngine().setPlayerMuted(audioPlayerMuted)
        }
    }

    override fun onFlowReset(flowStateInfo: FlowStateInfo) {
        // Capture starts muted for the next flow; these flags change without listener
        // notifications.
        localAudioMuted = true
        userMicMuted = false
        audioPlayerMuted = false
        // Lock release runs on the executor, off the caller's thread.
        Dispatcher.wenextThreadPoolExecutor.execute(::releaseLocksAsync)
        AppUtil.removeActivityCallback(lifecycleCallback)
    }

    /**
     * Synchronized with the other lock methods, since the executor and app-state callbacks may
     * reach them from different threads. type is used only when the lock is created; an existing
     * lock is re-acquired whatever type is passed. It is not reference counted, so one release
     * frees it, and each acquire times out after 10 minutes.
     */
    @Synchronized
    private fun acquireWakeLock(type: Int) {
        if (wakeLock == null) {
            val powerManager = context.environment().getContext().applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                type or PowerManager.ON_AFTER_RELEASE or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "room-sdk:WAKE_LOCK"
            )
            wakeLock?.setReferenceCounted(false)
        }
        if (wakeLock?.isHeld == false) {
            wakeLock?.acquire(10 * 60 * 1000L) // 最长持有10分钟
        }
    }

    /**
     * Foreground keeps the screen bright, while background keeps only the CPU awake.
     */
    open fun acquireLocks(isForeground: Boolean) {
        acquireWifiLock()
        val wakeLockType = if (isForeground) {
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK
        } else {
            PowerManager.PARTIAL_WAKE_LOCK
        }
        acquireWakeLock(wakeLockType)
    }

    @Synchronized
    private fun acquireWifiLock() {
        if (wifiLock == null) {
            val wifiManager = context.environment().getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wifiManager.createWifiLock("room-sdk:WIFI_LOCK")
            wifiLock?.setReferenceCounted(false)
        }
        if (wifiLock?.isHeld == false) {
            wifiLock?.acquire()
        }
    }

    override fun onFlowExit(flowStateInfo: FlowStateInfo) {
        // Locks are taken off the caller's thread, then kept up by the app-state listener until
        // reset removes it.
        Dispatcher.wenextThreadPoolExecutor.execute(::acquireLocksAsync)
        AppUtil.addActivityCallback(lifecycleCallback)
    }

    private fun acquireLocksAsync() {
        // isBackground() is true while no activity is started, so this is true in the foreground,
        // as the app-state callbacks below pass it.
        acquireLocks(!AppUtil.isBackground())
    }

    open fun releaseLocks() {
        releaseWakeLock()
        releaseWifiLock()
    }

    @Synchronized
    private fun releaseWakeLock() {
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
            // Dropping the reference lets the next acquireWakeLock build a lock with the type
            // passed at that time.
            wakeLock = null
        }
    }

    @Synchronized
    private fun releaseWifiLock() {
        if (wifiLock?.isHeld == true) {
            // The Wi-Fi lock object is kept and re-acquired by the next acquireWifiLock.
            wifiLock?.release()
        }
    }

    private fun releaseLocksAsync() {
        releaseLocks()
    }

    private inner class ActivityCallback : AppStateListener {
        /**
         * A held wake lock is not re-acquired here, so one created as a screen lock stays that
         * type.
         */
        override fun onAppBackground() {
            super.onAppBackground()
            acquireLocks(false)
        }

        override fun onAppForeground() {
            super.onAppForeground()
            acquireLocks(true)
        }
    }

    companion object {
        private const val TAG = "tag_room_device"
    }
}
