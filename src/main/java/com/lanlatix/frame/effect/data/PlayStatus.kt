/*
 * Names the three playback states: playing, paused and stopped.
 */
package com.lanlatix.frame.effect.data

enum class PlayStatus {
    PLAY, PAUSE, STOP
}
