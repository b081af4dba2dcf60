package com.lanlatix.frame.network

import app.socket.SocketMsgWrapper
import common.ResultCallback
import okhttp3.OkHttpClient

/**
 * The network service that NetworkService.create gives the app. The CompositeSocket members are
 * NetworkService's own under their other names.
 */
interface INetworkService : CompositeSocket, InnerNetworkService, ISocketService {

    fun getImageHttpClient(): OkHttpClient

    fun getFileHttpClient(): OkHttpClient

    fun getStatHttpClient(): OkHttpClient

    fun getProtocolHttpClient(): OkHttpClient

    /** The url with its host replaced as the host manager says. */
    fun getRealUrl(oldUrl: String): String

    fun getBaseUrl(): String

    fun post(url: String, headers: Map<String, String>, data: String, callback: ResultCallback<String>)

    fun <T> createProtocolApi(clazz: Class<T>): T

    fun <T> createReportApi(clazz: Class<T>): T

    fun updateHosts()

    override fun getHttpClient(): OkHttpClient = getProtocolHttpClient()

    override fun getUploadClient(): OkHttpClient = getFileHttpClient()

    override fun getDownloadClient(): OkHttpClient = getFileHttpClient()

    override fun request(traceId: String, headers: Map<String, String>, url: String, callback: ResultCallback<String>) =
        post(url, headers, traceId, callback)

    override fun <T> getService(serviceClass: Class<T>): T = createProtocolApi(serviceClass)

    override fun <T> getUploadService(serviceClass: Class<T>): T = createReportApi(serviceClass)

    override fun <T> getSocketService(serviceClass: Class<T>): T = createSocketApi(serviceClass)

    override fun sign(path: String): String = getRealUrl(path)

    override fun getSignKey(): String = getConfig().secret

    override fun close(code: ISocket.CloseCode) = disconnect(code)

    override fun addRequestValidator(validator: RequestValidator) = addGlobalNotifyListener(validator)

    override fun removeRequestValidator(validator: RequestValidator) = removeGlobalNotifyListener(validator)

    override fun <T> registerMessage(message: TypedMessage<T>) = subscribeNotify(TypedMessageNotify(message))

    override fun <T> unregisterMessage(message: TypedMessage<T>) = unsubscribeNotify(TypedMessageNotify(message))

    override fun sendRaw(message: String, callback: ResultCallback<String>) = sendJson(message, callback)

    override fun send(request: SocketMsgWrapper<*>, callback: ResultCallback<String>)

    /** A heartbeat brings the socket back if it has dropped; connect() leaves a live one alone. */
    override fun onHeartbeat() = connect()

    override fun onForeground() = addActiveRef()

    override fun onBackground() = removeActiveRef()
}

/**
 * A TypedMessage seen as a SocketNotify: its type is the uri, filter decides and handle receives.
 * Equal for the same message, so unregisterMessage removes what registerMessage added.
 */
internal data class TypedMessageNotify<T>(val message: TypedMessage<T>) : SocketNotify<T> {
    override fun getUri(): String = message.getType()

    @Suppress("UNCHECKED_CAST")
    override fun getDataClass(): Class<T> = (TypedMessage.resolveType(message) ?: String::class.java) as Class<T>

    override fun needHandle(data: T): Boolean = message.filter(data)

    override fun handle(data: T) = message.handle(data)
}
