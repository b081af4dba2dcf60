/*
 * Supplies the message DAO from the MessageDatabase singleton each time it is invoked.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.message.datasource.MessageDatabase
import dao.MessageAdapter

internal object MessageDaoProvider : Function0<MessageAdapter> {
    override fun invoke(): MessageAdapter {
        return MessageDatabase.getInstance().messageDao
    }
}
