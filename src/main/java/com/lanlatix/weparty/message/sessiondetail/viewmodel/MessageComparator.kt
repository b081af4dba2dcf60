/*
 * Orders chat messages by their time field in ascending natural order.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage

internal class MessageComparator : Comparator<ChatMessage> {

    /**
     * 消息按照时间戳排序
     */
    override fun compare(a: ChatMessage, b: ChatMessage): Int {
        // If time is nullable, compareValues places a null before any non-null time.
        return compareValues(a.time, b.time)
    }
}
