/*
 * Predicate that is true for a chat message equal to the message held by the given at-me holder.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.chat.manager.AtMeMessageHolder
import app.chat.message2.Message2 as GuardStatusMessage

private class AtMeMsgPositionMatcher(private val atMsg: AtMeMessageHolder) :
    (GuardStatusMessage) -> Boolean {
    override fun invoke(it: GuardStatusMessage): Boolean {
        // Matches on the message type's equals, not on seq values.
        return it == atMsg.message
    }
}
