// Stand-in for TRTC's listener (see TRTCCloud.kt): every callback is empty unless the program overrides it.
package com.tencent.trtc

import android.os.Bundle

/**
 * Every callback is an empty open method, so a subclass overrides only what it needs; TRTCCloud as
 * shown calls only onEnterRoom and onExitRoom, posted on the main thread.
 */
abstract class TRTCCloudListener {

    /**
     * result is the join time in ms, at least 1: a post that runs 0 ms after enterRoom still
     * reports 1.
     */
    open fun onEnterRoom(result: Long) {}

    /**
     * exitRoom reports this only while in a room, with reason 0, so a second exitRoom reports
     * nothing.
     */
    open fun onExitRoom(reason: Int) {}

    open fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {}

    open fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQualities: ArrayList<TRTCCloudDef.TRTCQuality>?) {}

    open fun onStatistics(statistics: TRTCStatistics?) {}

    open fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {}

    /**
     * All six methods must be implemented; setAudioFrameListener stores the listener and returns
     * 0, but TRTCCloud never calls it.
     */
    interface TRTCAudioFrameListener {
        fun onCapturedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?)
        fun onLocalProcessedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?)
        fun onRemoteUserAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?, userId: String?)
        fun onMixedPlayAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?)
        fun onMixedAllAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?)
        fun onVoiceEarMonitorAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?)
    }
}
