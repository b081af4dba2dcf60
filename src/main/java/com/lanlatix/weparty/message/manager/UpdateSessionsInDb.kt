/*
 * Converts a list of sessions and writes them all in a single updateAll call.
 */
package com.lanlatix.weparty.message.manager

import com.lanlatix.weparty.message.sessionlist.SessionInfoConverter
import sessiondata.MessageSession

suspend fun MessageManager.updateSessionsInDb(updateSessionList: ArrayList<MessageSession>) {
    // An empty input list passes an empty list to updateAll.
    return sessionDao.updateAll(updateSessionList.map {
        normalizeSession(it)
        SessionInfoConverter.convert(it)
    })
}
