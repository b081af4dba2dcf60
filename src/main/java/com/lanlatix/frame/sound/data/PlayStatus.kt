/*
 * Playback states a sound moves through, each with an integer code.
 */
package com.lanlatix.frame.sound.data

enum class PlayStatus(val status: Int) {
    STOP(0),
    PAUSE(1),
    RESUME(2),
    PLAY(3)

}
