/*
 * Sends either a wrapped socket message or a raw string, with a string result delivered through a
 * callback.
 */
package com.lanlatix.frame.network

import app.socket.SocketMsgWrapper
import common.ResultCallback

interface RequestSender {

    fun send(request: SocketMsgWrapper<*>, callback: ResultCallback<String>)

    fun sendRaw(message: String, callback: ResultCallback<String>)
}
