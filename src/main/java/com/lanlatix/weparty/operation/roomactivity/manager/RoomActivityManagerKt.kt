/*
 * Holds one RoomActivityManager, created lazily on the first getRoomActivityManager call.
 */
package com.lanlatix.weparty.operation.roomactivity.manager

private val roomActivityManagerLazy = lazy {
    RoomActivityManager()
}

fun getRoomActivityManager(): CpActivityManager {
    return roomActivityManagerLazy.value
}
