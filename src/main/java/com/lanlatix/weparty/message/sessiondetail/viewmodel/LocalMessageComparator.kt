/*
 * Orders chat messages by their time field in ascending natural order.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage

internal class LocalMessageComparator : Comparator<ChatMessage> {

    /**
     * 消息按照时间戳排序
     */
    override fun compare(a: ChatMessage, b: ChatMessage): Int {
        // Equal times return zero, so a stable sort keeps their original order.
        return compareValues(a.time, b.time)
    }
}
