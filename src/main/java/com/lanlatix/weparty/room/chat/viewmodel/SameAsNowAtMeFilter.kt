package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.chat.manager.AtMeMessageHolder
import chatdata.GuardStatusMessage

internal class SameAsNowAtMeFilter(private val nowAtMe: AtMeMessageHolder) : (GuardStatusMessage) -> Boolean {
    override fun invoke(msg: GuardStatusMessage): Boolean {
        // Matches by equality with the held message, not by sequence number.
        return msg == nowAtMe.message
    }
}
