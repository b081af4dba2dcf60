package com.lanlatix.weparty.party.data

/** The section a party list's title heads: HasSub heads an activity's subscribers. */
enum class PartyTitleType {
    HasSub
}
