package com.lanlatix.weparty.room.invite.manager

import app.util.collect.ObserverList

/** The listeners of the owner's invited bell state (the room's invited-bell view models). */
class InviteBellManager private constructor() {

    private val listeners = ObserverList<InviteBellListener>()

    fun addListener(listener: InviteBellListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: InviteBellListener) {
        listeners.remove(listener)
    }

    companion object {
        val instance: InviteBellManager by lazy { InviteBellManager() }
    }
}
