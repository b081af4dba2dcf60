/*
 * Creates one MessageManager on first call, using lazy's default synchronized mode, and returns it
 * as IMessageManager.
 */
package com.lanlatix.weparty.message.manager

private val messageManager = lazy {
    MessageManager()
}

fun getMessageManager(): IMessageManager = messageManager.value
