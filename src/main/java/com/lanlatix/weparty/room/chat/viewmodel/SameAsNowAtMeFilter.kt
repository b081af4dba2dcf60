/*
 * Predicate matching the current at-me message by equality; findAtMeMessage uses it to check that
 * the message is still in the list.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.chat.manager.AtMeMessageHolder
import app.chat.message2.Message2 as GuardStatusMessage

internal class SameAsNowAtMeFilter(private val nowAtMe: AtMeMessageHolder) : (GuardStatusMessage) -> Boolean {
    override fun invoke(msg: GuardStatusMessage): Boolean {
        return msg == nowAtMe.message
    }
}
