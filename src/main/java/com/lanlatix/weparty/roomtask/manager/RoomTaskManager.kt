package com.lanlatix.weparty.roomtask.manager

/**
 * Built on first access. The default synchronized lazy gives one shared instance across threads.
 */
private val roomTaskManagerLazy = lazy { RoomTaskManager() }

fun getRoomTaskManager(): IRoomTaskManager = roomTaskManagerLazy.value
