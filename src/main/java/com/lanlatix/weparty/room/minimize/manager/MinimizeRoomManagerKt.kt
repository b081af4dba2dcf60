/*
 * Creates one MinimizeRoomManager lazily on first access and returns it as IMinimizeRoomManager.
 */
package com.lanlatix.weparty.room.minimize.manager

private val minimizeRoomManager: Lazy<MinimizeRoomManager> = lazy {
    MinimizeRoomManager()
}

fun getMinimizeRoomManager(): IMinimizeRoomManager {
    return minimizeRoomManager.value
}
