/*
 * Orders ChatMessages by their time field alone, delegating the comparison to
 * ComparatorHelper.compareValues.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import comparisons.ComparatorHelper

class MessageTimeComparator : Comparator<ChatMessage> {

    override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
        return ComparatorHelper.compareValues(o1.time, o2.time)
    }
}
