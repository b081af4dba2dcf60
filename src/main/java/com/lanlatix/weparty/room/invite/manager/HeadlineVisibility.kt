package com.lanlatix.weparty.room.invite.manager

/** Whether the invite-bell headline is shown when its float view is created. */
object HeadlineVisibility {
    @Volatile
    var visible: Boolean = true

    fun shouldShow(): Boolean = visible
}
