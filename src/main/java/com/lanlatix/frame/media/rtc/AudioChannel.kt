/*
 * Audio channel layouts, each mapped to its channel count: mono is one, stereo is two.
 */
package com.lanlatix.frame.media.rtc

enum class AudioChannel(val channel: Int) {

    MONO(1),

    STEREO(2);

    companion object {

    }
}
