/*
 * Converts one session to its database form and writes it through the manager's session DAO.
 */
package com.lanlatix.weparty.message.manager

import com.lanlatix.weparty.message.sessionlist.SessionInfoConverter
import sessiondata.MessageSession

suspend fun MessageManager.updateSessionInDb(sessionInfo: MessageSession) {
    sessionDao.update(SessionInfoConverter.convert(sessionInfo))
}
