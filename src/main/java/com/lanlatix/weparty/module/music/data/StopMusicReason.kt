/*
 * Reasons passed to IMusicService.stopMusic when playback stops.
 */
package com.lanlatix.weparty.module.music.data

enum class StopMusicReason {
    INITIATIVE, RTC_CHANGED, ROOM_LEAVED
}
