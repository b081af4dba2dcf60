/*
 * Raw audio frame access modes with integer codes zero through two.
 */
package com.lanlatix.frame.media.rtc

enum class RawAudioFrameOpMode(val mode: Int) {
    READ_ONLY(0),
    WRITE_ONLY(1),
    READ_WRITE(2)
}
