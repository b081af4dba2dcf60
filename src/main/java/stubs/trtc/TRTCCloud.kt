// Stand-in for Tencent's TRTC voice SDK (com.tencent.trtc; its engine is native code that does not run here): no
// audio is captured, played or sent and no TRTC server is reached. Entering a room succeeds at once (the listener
// hears onEnterRoom with the time the join took) and exiting reports onExitRoom; the music player plays nothing
// (see TXAudioEffectManager). Members are those the program calls.
package com.tencent.trtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.liteav.device.TXDeviceManager

class TRTCCloud private constructor() {

    private val handler = Handler(Looper.getMainLooper())

    private var listener: TRTCCloudListener? = null

    private var audioFrameListener: TRTCCloudListener.TRTCAudioFrameListener? = null

    private var inRoom = false

    var audioCaptureVolume: Int = 100

    val audioEffectManager: TXAudioEffectManager = TXAudioEffectManager()

    val deviceManager: TXDeviceManager = TXDeviceManager()

    fun setListener(listener: TRTCCloudListener?) {
        this.listener = listener
    }

    fun setAudioFrameListener(listener: TRTCCloudListener.TRTCAudioFrameListener?): Int {
        audioFrameListener = listener
        return 0
    }

    fun setCapturedAudioFrameCallbackFormat(format: TRTCCloudDef.TRTCAudioFrameCallbackFormat?): Int = 0

    fun enterRoom(params: TRTCCloudDef.TRTCParams, scene: Int) {
        val start = SystemClock.elapsedRealtime()
        handler.post {
            inRoom = true
            listener?.onEnterRoom(maxOf(1L, SystemClock.elapsedRealtime() - start))
        }
    }

    fun exitRoom() {
        handler.post {
            if (inRoom) {
                inRoom = false
                listener?.onExitRoom(0)
            }
        }
    }

    fun switchRole(role: Int) {}

    fun startLocalAudio(quality: Int) {}

    fun stopLocalAudio() {}

    fun muteAllRemoteAudio(mute: Boolean) {}

    fun muteLocalAudio(mute: Boolean) {}

    fun setSystemVolumeType(type: Int) {}

    fun enableAudioVolumeEvaluation(interval: Int, enableVad: Boolean) {}

    companion object {
        private var instance: TRTCCloud? = null

        private var logDirPath: String? = null

        @JvmStatic
        @Synchronized
        fun sharedInstance(context: Context?): TRTCCloud? {
            return instance ?: TRTCCloud().also { instance = it }
        }

        @JvmStatic
        @Synchronized
        fun destroySharedInstance() {
            instance = null
        }

        @JvmStatic
        fun setLogDirPath(path: String?) {
            logDirPath = path
        }

        @JvmStatic
        fun setLogLevel(level: Int) {}
    }
}
