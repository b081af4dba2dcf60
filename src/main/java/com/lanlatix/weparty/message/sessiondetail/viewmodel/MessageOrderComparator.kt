/*
 * Orders chat messages by ascending time; used to sort server-pulled messages before they join the
 * list.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import comparisons.ComparatorHelper
import java.util.Comparator

/**
 * 消息按sortTime升序排列
 */
class MessageOrderComparator : Comparator<ChatMessage> {
    override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
        return ComparatorHelper.compareValues(o1.time, o2.time)
    }
}
