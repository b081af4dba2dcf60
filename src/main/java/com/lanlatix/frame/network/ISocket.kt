/*
 * Socket contract that builds on RequestSender with connect and close, request validators, connect
 * state listeners, socket services and typed message registration. Its nested enums list the
 * connect states, the reasons for a state change with an int value each, and the close codes with
 * an int code each.
 */
package com.lanlatix.frame.network

interface ISocket : RequestSender {
    fun connect()
    fun addRequestValidator(validator: RequestValidator)
    fun close(code: CloseCode)
    fun removeRequestValidator(validator: RequestValidator)
    fun addConnectStateListener(listener: ConnectStateListener)
    fun <T> getSocketService(serviceClass: Class<T>): T
    fun <T> registerMessage(message: TypedMessage<T>)
    fun <T> unregisterMessage(message: TypedMessage<T>)
    fun removeConnectStateListener(listener: ConnectStateListener)

    enum class ConnectState {
        DISCONNECTING,
        DISCONNECT,
        CONNECTING,
        CONNECTED
    }

    enum class ConnectStateReason(val reason: Int) {
        INITIATIVE(0),
        ERROR_RECONNECT(1),
        CLOSING(2),
        CLOSE(3)
    }

    enum class CloseCode(val code: Int) {
        NORMAL(1000)
    }
}
