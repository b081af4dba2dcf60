/*
 * Media contract: a suspending call fetches a channel token wrapped in Result2, and openSession
 * returns an RtcEngine2 or null.
 */
package app.rtc2

import app.common.Result2
import app.rtc.RtcEngine2
import app.rtc.RtcEventListener
import com.lanlatix.frame.media.data.RtcType

interface MediaEngine {
    suspend fun fetchToken(channelName: String, rtcType: RtcType): Result2<String?>
    fun openSession(rtcType: RtcType, listener: RtcEventListener): RtcEngine2?
    fun isReady(): Boolean
}
