/*
 * Has no numeric codes; each reason is known only by its name and its place in this order.
 */
package com.lanlatix.frame.media.data

/** Why the music player's state changed. */
enum class MediaMusicReason {
    STARTED_BY_USER,
    PAUSED_BY_USER,
    RESUMED_BY_USER,
    STOPPED_BY_USER,
    REAL_STOPPED_BY_USER,
    ONE_LOOP_COMPLETED,
    ALL_LOOPS_COMPLETED,
    START_NEW_LOOP,
    INTERRUPTED_EOF,
    CAN_NOT_OPEN,
    TOO_FREQUENT_CALL,
    UNKNOWN
}
