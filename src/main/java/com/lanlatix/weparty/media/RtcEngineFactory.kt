/*
 * Supplies RTC engines to the media layer by RtcType: Agora and TRTC get concrete engines, while
 * ZEGO and VOLC yield null. Channel tokens come from RoomModule. Both built engines share the
 * application context and FilePath.logPath as their log directory.
 */
package com.lanlatix.weparty.media

import app.media.agora.AgoraMediaEngine
import android.content.Context
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.WepartyConstants
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.storage.file.FilePath
import app.common.AppConfig
import app.common.Result2
import app.rtc.RtcConfig
import app.rtc.RtcEngine2
import app.rtc.RtcEventListener
import app.rtc2.MediaEngine
import app.trtc.TrtcRtcEngine

class RtcEngineFactory : MediaEngine {
    override fun isReady(): Boolean = false

    override suspend fun fetchToken(channelId: String, rtcType: RtcType): Result2<String> {
        // Tokens come from RoomModule's media-channel join for the given channel and RTC type.
        return RoomModule.joinMediaChannel(channelId, rtcType)
    }

    override fun openSession(
        rtcType: RtcType,
        callback: RtcEventListener
    ): RtcEngine2? {
        // The when covers every RtcType. Callers must handle null, returned for ZEGO_RTC and
        // VOLC_RTC.
        return when (rtcType) {
            RtcType.AGORA_RTC -> {
                val appId = if (AppConfig.isReportEnabled()) {
                    "YOUR_AGORA_APP_ID"
                } else {
                    "YOUR_AGORA_APP_ID"
                }
                // Both engines get the log path through orEmpty, so a null FilePath.logPath
                // reaches the config as an empty string.
                AgoraMediaEngine(
                    config = RtcConfig(
                        appId = appId,
                        context = context,
                        logPath = FilePath.logPath.orEmpty()
                    ),
                    callback = callback
                )
            }

            RtcType.T_RTC -> {
                val appId = if (AppConfig.isReportEnabled()) {
                    WepartyConstants.CONFIG_CODE
                } else {
                    WepartyConstants.CONFIG_CODE
                }
                TrtcRtcEngine(
                    config = RtcConfig(
                        appId = appId.toString(),
                        context = context,
                        logPath = FilePath.logPath.orEmpty()
                    ),
                    callback = callback
                )
            }

            RtcType.ZEGO_RTC -> {
                null
            }
            RtcType.VOLC_RTC -> null
        }
    }

    /**
     * Read from App.instance on each access rather than stored.
     */
    val context: Context get() = App.instance
}
