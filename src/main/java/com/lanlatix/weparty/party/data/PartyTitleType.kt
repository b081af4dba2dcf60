package com.lanlatix.weparty.party.data

/**
 * The section a party list's title heads: HasSub heads an activity's subscribers; Running and ToStart the square's
 * running and coming activities, Mine the user's own.
 */
enum class PartyTitleType {
    HasSub,
    Running,
    ToStart,
    Mine
}
