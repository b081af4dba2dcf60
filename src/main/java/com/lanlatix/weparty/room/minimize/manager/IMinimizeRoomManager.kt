package com.lanlatix.weparty.room.minimize.manager

/**
 * The minimized room: the float view that stands for the joined room while the user is outside the room screen.
 */
interface IMinimizeRoomManager {

    /** Starts following the room, its members and the app's activities (at login). */
    fun register()

    fun addFloatViewOnMainThread()

    fun removeFloatViewOnMainThread()
}
