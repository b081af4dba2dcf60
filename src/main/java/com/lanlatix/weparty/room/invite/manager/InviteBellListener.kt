package com.lanlatix.weparty.room.invite.manager

import roomproto.InviteBellData

/** Hears the owner's invited bell state change. */
interface InviteBellListener {
    fun onInviteBellDataChanged(data: InviteBellData)
}
