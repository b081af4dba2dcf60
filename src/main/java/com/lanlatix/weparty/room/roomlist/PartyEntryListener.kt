package com.lanlatix.weparty.room.roomlist

/** A tap on the party entrance of the popular room list. */
interface PartyEntryListener {
    fun onPartyEntryClick()
}
