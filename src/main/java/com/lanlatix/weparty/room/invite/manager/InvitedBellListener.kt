package com.lanlatix.weparty.room.invite.manager

import invitedata.InviteBuildData

/** Hears the owner's invite bell ring (RoomInvitedBellManager). */
interface InvitedBellListener {
    fun onShowBell(data: InviteBuildData)
}
