/*
 * Channel roles mapped to integer codes: broadcaster is 1, audience is 2.
 */
package com.lanlatix.frame.media.rtc

enum class RtcRole(val role: Int) {
    // 直播
    BROADCASTER(1),

    // 观众
    AUDIENCE(2)
}
