/*
 * Normalizes each session taken from a string-keyed map entry and records the result in a map
 * keyed by uid.
 */
package com.lanlatix.weparty.message.manager

import sessiondata.MessageSession

internal class NewSessionListMapper(
    private val manager: MessageManager,
    private val newToUidSessionMap: HashMap<Long, MessageSession>
) : (Map.Entry<String, MessageSession>) -> MessageSession {

    override fun invoke(it: Map.Entry<String, MessageSession>): MessageSession {
        val session = manager.normalizeSession(it.value)
        // The entry's string key is ignored here, and a later session with the same uid replaces
        // the earlier one.
        newToUidSessionMap[session.uid] = session
        return session
    }
}
