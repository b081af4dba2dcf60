/*
 * Orders sessions by sessionTime so that the newest comes first.
 */
package com.lanlatix.weparty.message.manager

import comparison.ComparatorHelper
import sessiondata.MessageSession

// Newest session first.
class SessionTimeComparator : Comparator<MessageSession> {
    override fun compare(first: MessageSession, second: MessageSession): Int {
        // Passing second before first reverses the helper's order.
        return ComparatorHelper.compare(second.sessionTime, first.sessionTime)
    }
}
