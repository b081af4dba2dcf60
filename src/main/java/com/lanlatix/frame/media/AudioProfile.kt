/*
 * Six audio profile constants, each with an Int value running consecutively from 0 to 5.
 */
package com.lanlatix.frame.media

enum class AudioProfile(val value: Int) {
    DEFAULT(0),
    SPEECH_STANDARD(1),
    MUSIC_STANDARD(2),
    MUSIC_STANDARD_STEREO(3),
    MUSIC_HIGH_QUALITY(4),
    MUSIC_HIGH_QUALITY_STEREO(5)
}
