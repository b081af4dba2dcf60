// Stand-in for TRTC's constants and data classes (see TRTCCloud.kt).
package com.tencent.trtc

class TRTCCloudDef {

    class TRTCParams {
        @JvmField var sdkAppId: Int = 0
        @JvmField var userId: String? = null
        @JvmField var userSig: String? = null
        @JvmField var strRoomId: String? = null
        @JvmField var role: Int = TRTCRoleAnchor
    }

    class TRTCQuality {
        @JvmField var userId: String? = null
        @JvmField var quality: Int = 0
    }

    class TRTCVolumeInfo {
        /**
         * Unlike TRTCQuality.userId, this starts as an empty string, not null.
         */
        @JvmField var userId: String = ""
        @JvmField var volume: Int = 0
        @JvmField var vad: Int = 0
    }

    class TRTCAudioFrame {
        @JvmField var data: ByteArray? = null
        @JvmField var sampleRate: Int = 0
        @JvmField var channel: Int = 0
        @JvmField var timestamp: Long = 0
    }

    /**
     * Passed to TRTCCloud.setCapturedAudioFrameCallbackFormat, which returns 0 without reading it;
     * mode's default 0 equals TRTC_AUDIO_FRAME_OPERATION_MODE_READ_WRITE.
     */
    class TRTCAudioFrameCallbackFormat {
        @JvmField var sampleRate: Int = 0
        @JvmField var channel: Int = 0
        @JvmField var samplesPerCall: Int = 0
        @JvmField var mode: Int = 0
    }

    /**
     * switchRole and startLocalAudio in TRTCCloud take these as plain Ints and do nothing with
     * them, so no value is checked.
     */
    companion object {
        const val TRTC_APP_SCENE_VOICECHATROOM = 3
        const val TRTCRoleAnchor = 20
        const val TRTCRoleAudience = 21
        const val TRTC_AUDIO_QUALITY_SPEECH = 1
        const val TRTC_AUDIO_QUALITY_DEFAULT = 2
        const val TRTC_AUDIO_QUALITY_MUSIC = 3
        const val TRTC_AUDIO_FRAME_OPERATION_MODE_READ_WRITE = 0
        const val TRTC_AUDIO_FRAME_OPERATION_MODE_READ_ONLY = 1
    }
}
