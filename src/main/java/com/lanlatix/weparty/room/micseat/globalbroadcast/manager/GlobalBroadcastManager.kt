package com.lanlatix.weparty.room.micseat.globalbroadcast.manager

/**
 * State of the room's broadcast audio: whether the broadcast seat is in use and opened, whether
 * the broadcast mic is open and the broadcast on, and which users are muted in it. The room
 * service reads it and stops the broadcast audio when the app goes to the background or the user
 * logs out.
 */
class GlobalBroadcastManager private constructor() {
    var isSeatUsing: Boolean = false
    var isOpen: Boolean = false
    var isOn: Boolean = false
    var seatOpened: Boolean = false
    val mutedUsers = mutableSetOf<String>()

    fun isSeatOpened(): Boolean = seatOpened

    /**
     * With no user list the broadcast mic itself is asked: it is muted while not open. With a
     * comma-separated list of uids, each of them must be muted.
     */
    fun isMuted(withUserList: String?): Boolean {
        val users = withUserList?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        if (users.isNullOrEmpty()) return !isOpen
        return synchronized(mutedUsers) { users.all { it in mutedUsers } }
    }

    /** Stops the broadcast audio: the broadcast goes off and its mic closes. */
    fun stop() {
        isOn = false
        isOpen = false
    }

    /** Stops the broadcast audio and clears the seat and the muted users. */
    fun stopAll() {
        stop()
        isSeatUsing = false
        seatOpened = false
        synchronized(mutedUsers) { mutedUsers.clear() }
    }

    companion object {
        @get:JvmName("instanceValue")
        private val sharedInstance by lazy { GlobalBroadcastManager() }

        @JvmStatic
        fun getInstance(): GlobalBroadcastManager = sharedInstance
    }
}
