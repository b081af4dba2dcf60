package com.lanlatix.frame.network

import common.ResultCallback

/**
 * NetworkService's socket side: the connection, JSON messages with their replies, and the push
 * subscribers by uri.
 */
interface ISocketService {

    fun connect()

    fun disconnect(code: ISocket.CloseCode)

    fun sendJson(msgWrapperJson: String, callback: ResultCallback<String>)

    fun <T> subscribeNotify(l: SocketNotify<T>)

    fun <T> unsubscribeNotify(l: SocketNotify<T>)

    fun addGlobalNotifyListener(l: GlobalNotifyListener)

    fun removeGlobalNotifyListener(l: GlobalNotifyListener)

    fun <T> createSocketApi(clazz: Class<T>): T
}
