/*
 * Reads the stored session records for the given user id through the manager's session DAO.
 */
package com.lanlatix.weparty.message.manager

import sessiondb.SessionRecord

suspend fun MessageManager.loadOneVOneSessions(myUid: Long): List<SessionRecord> {
    return sessionDao.getSessionsByUid(myUid)
}
