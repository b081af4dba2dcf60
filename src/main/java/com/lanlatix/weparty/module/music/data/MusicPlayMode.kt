/*
 * Playback modes the music feature can be set to.
 */
package com.lanlatix.weparty.module.music.data

enum class MusicPlayMode {
    ORDER, CYCLE, RANDOM
}
