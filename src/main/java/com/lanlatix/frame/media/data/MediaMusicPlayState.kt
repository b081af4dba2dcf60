/*
 * Three play-state values for media music: play, pause and stop.
 */
package com.lanlatix.frame.media.data

enum class MediaMusicPlayState {
    PLAY,
    PAUSE,
    STOP,
}
