package com.lanlatix.weparty.brilelio.viewmodel

/** The treasure the user guards now: its room, the room owner and the owner's name. */
data class GuardInfo(
    val roomId: Long,
    val uid: Long,
    val name: String
)
