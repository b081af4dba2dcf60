/*
 * Predicate for at-me messages aimed at this user that are newer than the current one;
 * findAtMeMessage passes it to findLastMessage.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.chat.manager.AtMeMessageHolder
import chatdata.AtMeMessageContent
import app.chat.message2.Message2 as GuardStatusMessage

internal class NextAtMeFilter(private val nowAtMe: AtMeMessageHolder?) : (GuardStatusMessage) -> Boolean {
    override fun invoke(msg: GuardStatusMessage): Boolean {
        val content = msg.content
        if (content !is AtMeMessageContent) {
            return false
        }
        // Only messages newer than the current at-me message count
        if (nowAtMe != null && nowAtMe.message.seq >= msg.seq) {
            return false
        }
        // Example: with the current seq at 10, a message with seq 12 reaches this check and passes
        // only if isAtMe is true.
        return content.isAtMe
    }
}
