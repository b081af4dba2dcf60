package com.lanlatix.weparty.room.roomlist

/** A tap on the call match entrance of the popular room list. */
interface CallMatchListener {
    fun onCallMatchClick()
}
