package com.lanlatix.weparty.room.invite.manager

import com.lanlatix.frame.util.AppUtil

/** What the room service asks of the invite-bell headline manager: listen at sign-in, drop all at sign-out. */
interface FamilyJoinApplyListener {
    fun registerInviteListener()

    fun onRelease()

    companion object {
        /** A headline shows only while the app is in the foreground. */
        fun canShow(): Boolean = AppUtil.isForeground()
    }
}
