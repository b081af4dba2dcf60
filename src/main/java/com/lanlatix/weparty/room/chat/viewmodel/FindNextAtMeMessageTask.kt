package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.chat.manager.AtMeMessageHolder
import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import chatdata.AtMeMessageContent
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message.MessageContent

internal suspend fun findAtMeMessage(
    addMsgList: List<GuardStatusMessage>?,
    nowAtMe: AtMeMessageHolder?
) : GuardStatusMessage? {
    // 1. Find new list at-me message
    if (addMsgList != null) {
        // Scans from the end so the last qualifying message in the added list wins.
        for (i in addMsgList.indices.reversed()) {
            val msg = addMsgList[i]
            val content = msg.content
            if (content !is AtMeMessageContent) {
                continue
            }
            // With a current seq of 10, messages with seq 10 or lower are skipped.
            if ((nowAtMe != null && nowAtMe.message.seq >= msg.seq) || !content.isAtMe
            ) {
                continue
            }
            return msg
        }
    }
    // 2. Not found, keep the current at-me message while it is unhandled and still in the list
    if (nowAtMe == null || nowAtMe.isRead || chatMessageManagerHolder().findFirstMessage(
            SameAsNowAtMeFilter(
                nowAtMe
            )
        ) == null) {
        // 3. Otherwise use the last at-me message newer than the current one
        return chatMessageManagerHolder().findLastMessage(NextAtMeFilter(nowAtMe))
    }
    // Reached only when nowAtMe is unhandled and the manager still holds it.
    return nowAtMe.message
}
