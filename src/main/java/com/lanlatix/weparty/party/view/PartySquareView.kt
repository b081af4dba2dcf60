package com.lanlatix.weparty.party.view

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo

/** The screen a party row reports to: a subscribe or unsubscribe tap (subscribe = the state wanted). */
interface PartySquareView {

    fun onSubscribedClick(statusInfo: PartyActivityStatusInfo, subscribe: Boolean)
}
