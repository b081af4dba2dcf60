/*
 * Serves as the app's network hub: it builds the OkHttp clients and Retrofit instances for
 * protocol, report, image, file, stat and web traffic, and runs one WebSocket on which requests
 * are matched to replies by sequence id. sendJson checks a JSON wrapper, gives it a seqid, stores
 * a SocketReqInfo in pendingRequests under "uri_seqid", sends the text and posts a 20 s timeout.
 * Incoming frames are decoded in the two onMessage overloads and routed by dispatchResponse, which
 * either completes the pending request and cancels its timeout, or treats the frame as a server
 * push for global listeners and then per-uri subscribers, with an LRU cache dropping repeats. The
 * OkHttp lifecycle callbacks, connect, disconnect and (un)subscribe are re-posted through
 * postNetworkTask, and callbacks are ignored when they come from a socket other than the current
 * webSocket. State changes go through changeConnectState, and a failure triggers up to three
 * reconnects. create must run before innerService is read.
 */
package com.lanlatix.frame.network

import android.os.SystemClock
import android.text.TextUtils
import android.util.LruCache
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.toJsonString
import com.lanlatix.frame.network.ban.NetAntiBanApi
import com.lanlatix.frame.network.ban.NetAntiBanManager
import com.lanlatix.frame.network.data.ProtocolEncodeType
import com.lanlatix.frame.network.stat.NetProtocolStatEvent
import com.lanlatix.frame.network.stat.NetSocketStatEvent
import com.lanlatix.frame.network.stat.WebSocketEventType
import com.lanlatix.frame.network.util.postNetworkTask as postTimeout
import com.lanlatix.frame.network.util.removeNetworkTask as removeTimeout
import com.lanlatix.frame.network.util.postNetworkTask as runOnSocketThread
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.gunzipToString
import com.lanlatix.frame.util.toJsonObject
import com.lanlatix.frame.util.getUrlHost
import app.common.AppConfig
import app.common.ApiError as NetResult
import common.ResultCallback
import app.network.converter.GsonResponseConverter
import app.dns.SimpleHttpDns
import app.network.event.WebSocketEvent
import host.HostManager
import host.HostResolver as IHostManager
import app.network.interceptor.CommonParamsInterceptor
import app.network.interceptor.HttpLoggingInterceptor as DebugLogInterceptor
import app.network.interceptor.HostFailoverInterceptor
import app.network.interceptor.HostReplaceInterceptor
import app.network.interceptor.PermissionErrorInterceptor
import app.network.interceptor.ProtocolStatInterceptor
import app.network.interceptor.TrafficStatInterceptor
import app.log.Logger2
import app.util.collect.ObserverList
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.conscrypt.Conscrypt
import org.json.JSONObject
import retrofit2.Retrofit
import app.network.gson.GsonConverterFactory as ProtocolConverterFactory
import app.socket.SocketMsgCallback
import app.socket.SocketMsgWrapper
import app.socket.SocketReqInfo
import app.socket.ApiResponse as SocketRes
import app.network.socket.SocketSenderCall
import app.network.retrofit.Retrofit as SocketFit
import app.network.tls.TlsSocketFactory
import java.io.File
import java.net.SocketAddress
import java.net.URI
import java.security.Security
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * Also acts as the WebSocketListener for every socket it opens, so OkHttp callbacks land here and
 * each one is checked against the current webSocket field before it takes effect.
 */
class NetworkService(private val config: NetworkConfig2) : WebSocketListener(), INetworkService, InnerNetworkService,
    ISocketService {

    companion object {
        /**
         * Assigned only by create; because it is lateinit, reading it before create has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var innerService: InnerNetworkService

        /**
         * Synchronized so that concurrent calls assign innerService one at a time; each call still
         * builds a new instance, and the last assignment wins.
         */
        @Synchronized
        fun create(config: NetworkConfig2): INetworkService {
            return NetworkService(config).also {
                innerService = it
            }
        }
    }

    /**
     * Lazy, so NetAntiBanManager is built only when hostManager, updateHosts or a SimpleHttpDns
     * resolver first needs it.
     */
    private val netAntiBanManager: NetAntiBanApi by lazy {
        NetAntiBanManager(config)
    }

    /**
     * Built with the same netAntiBanManager instance that the SimpleHttpDns resolvers receive;
     * clear() and getRealUrl delegate to it.
     */
    private val hostManager: IHostManager by lazy {
        HostManager(config, netAntiBanManager)
    }

    /**
     * Backs createProtocolApi; it uses protocolHttpClient, so every call passes through
     * HostFailoverInterceptor, the common-params and stat interceptors and the config-supplied
     * interceptors, resolved against config.baseUrl.
     */
    private val protocolRetrofit by lazy {
        Retrofit.Builder()
            .client(getProtocolHttpClient())
            .baseUrl(config.baseUrl)
            .addConverterFactory(ProtocolConverterFactory.create(config.getGson()))
            .build()
    }

    /**
     * Backs createReportApi at config.getStatBaseUrl(); its client comes from buildDefaultClient,
     * so it gets neither the Conscrypt TLS setup, the SimpleHttpDns resolver nor host failover.
     */
    private val reportRetrofit by lazy {
        Retrofit.Builder()
            .client(buildDefaultClient())
            .baseUrl(config.getStatBaseUrl())
            .addConverterFactory(ProtocolConverterFactory.create(config.getGson()))
            .build()
    }

    /**
     * Backs createSocketApi; its call factory is created with this service, so the API interfaces
     * it builds run through SocketSenderCall instances that hold this service, and responses are
     * converted with the config's Gson.
     */
    private val socketFit by lazy {
        SocketFit.Builder()
            .setCallFactory(SocketSenderCall.SocketSenderCallFactory.newFactory(this))
            .setConverterFactory(GsonResponseConverter.GsonConverterFactory.create(config.getGson()))
            .build()
    }

    // websocket连接状态
    @Volatile
    private var connectState = ISocket.ConnectState.DISCONNECT

    /**
     * Notified by changeConnectState, and only when the state really changes.
     */
    private val connectStateObservers = ObserverList<ConnectStateListener>()

    // 全局通知监听器
    private val notifyObservers = ObserverList<GlobalNotifyListener>()

    // socket通知监听器
    private val notifySubscribers = ConcurrentHashMap<String, ObserverList<SocketNotify<Any>>>()

    // 待处理消息
    private val pendingRequests = ConcurrentHashMap<String, SocketReqInfo>()

    // 消息序列号生成器
    private val seqIdGenerator = AtomicLong(System.currentTimeMillis())

    /**
     * Keeps the last 200 reqIds of unsolicited messages so that a push with the same uri and seqid
     * reaches listeners only once; once an entry is evicted, a late repeat would be delivered
     * again.
     */
    private val dedupCache = LruCache<String, String>(200)

    // 编码方式  默认gzip压缩
    private val encodeType: Byte = ProtocolEncodeType.ENCODE_BY_GZIP.type

    /**
     * Reference count of active users: addActiveRef calls onActive on the 0→1 step and
     * removeActiveRef calls onInactive on the 1→0 step. Example: add, add, remove leaves 1, so no
     * inactive call is made.
     */
    private val activeCount = AtomicInteger(0)

    /**
     * Client used only for the WebSocket: 20 s pings keep the link alive, and read and write
     * timeouts of 0 mean no timeout, so an idle socket can wait indefinitely; connecting gives up
     * after 30 s and retries on connection failure.
     */
    private val socketHttpClient by lazy {
        tlsAndProtocolUpgrade(OkHttpClient.Builder()
            .pingInterval(20000, TimeUnit.MILLISECONDS)
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS))
            .retryOnConnectionFailure(true)
            .dns(SimpleHttpDns(netAntiBanManager))
            .build()
    }

    // 用于协议通信
    @get:JvmName("protocolHttpClientValue")
    private val protocolHttpClient by lazy {
        // Client for protocolRetrofit and post(): 30 s to connect and 20 s per read or write, with
        // host names resolved through SimpleHttpDns.
        val builder = tlsAndProtocolUpgrade(OkHttpClient.Builder()
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS))
            .dns(SimpleHttpDns(netAntiBanManager))

        // The disk cache is turned on only when a file exists at the path config.region and
        // config.timestamp is positive; that value is passed as the Cache's maximum size in bytes.
        if (FileUtils.isFileExists(config.region) && config.timestamp > 0L) {
            builder.cache(Cache(File(config.region), config.timestamp))
        }

        // OkHttp runs application interceptors in the order they are added, so failover sees each
        // request first and the config-supplied interceptors see it last.
        builder.addInterceptor(HostFailoverInterceptor(hostManager))
        builder.addInterceptor(CommonParamsInterceptor())
        builder.addInterceptor(ProtocolStatInterceptor())
        if (AppConfig.isDebug()) {
            // The logging interceptor is added only in debug builds, per AppConfig.isDebug().
            builder.addInterceptor(DebugLogInterceptor())
        }
        builder.addInterceptor(PermissionErrorInterceptor())
        // getCookies supplies application interceptors; getCookieList supplies network
        // interceptors, which OkHttp runs only for requests that reach the network, not for
        // responses served from the cache.
        config.getCookies().forEach { builder.addInterceptor(it) }
        config.getCookieList().forEach { builder.addNetworkInterceptor(it) }
        builder.build()
    }

    // 图片http配置
    @get:JvmName("imageHttpClientValue")
    private val imageHttpClient by lazy {
        // Image client: 10 s to connect, and no read or write timeout, so long downloads are not
        // cut off; HostReplaceInterceptor gets this service, presumably for getRealUrl-style host
        // swaps, and TrafficStatInterceptor records usage.
        val builder = tlsAndProtocolUpgrade(OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS))
        builder.addInterceptor(HostReplaceInterceptor(this))
        builder.addInterceptor(TrafficStatInterceptor())
        builder.addInterceptor(PermissionErrorInterceptor())
        builder.build()
    }

    // webview http配置
    private val webHtpClient by lazy {
        // Configured the same way as imageHttpClient, but built from a fresh Builder, so it has
        // its own connection pool and dispatcher.
        val builder = tlsAndProtocolUpgrade(OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS))
        builder.addInterceptor(HostReplaceInterceptor(this))
        builder.addInterceptor(TrafficStatInterceptor())
        builder.addInterceptor(PermissionErrorInterceptor())
        builder.build()
    }

    // 文件http配置
    @get:JvmName("fileHttpClientValue")
    private val fileHttpClient by lazy {
        // Same settings as the image client; it is exposed through getFileHttpClient.
        val builder = tlsAndProtocolUpgrade(OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS))
        builder.addInterceptor(HostReplaceInterceptor(this))
        builder.addInterceptor(TrafficStatInterceptor())
        builder.addInterceptor(PermissionErrorInterceptor())
        builder.build()
    }

    // 统计http配置
    @get:JvmName("statHttpClientValue")
    private val statHttpClient by lazy {
        // Stat client: 20 s to connect and longer 60 s read and write limits, and unlike the image
        // and file clients it has no TrafficStatInterceptor.
        val builder = tlsAndProtocolUpgrade(OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS))
        builder.addInterceptor(HostReplaceInterceptor(this))
        builder.addInterceptor(PermissionErrorInterceptor())
        builder.build()
    }

    // websocket客户端
    private var webSocket: WebSocket? = null

    // websocket的远端地址
    private var remoteAddress: SocketAddress? = null

    // 重连次数
    private var reconnectCount = 0

    override fun getImageHttpClient(): OkHttpClient = imageHttpClient

    override fun getRealUrl(oldUrl: String): String {
        if (TextUtils.isEmpty(oldUrl)) {
            return oldUrl
        }
        var url = oldUrl
        try {
            val host = URI(oldUrl).host
            val newHost = hostManager.getReplaceHost(host)
            if (host == newHost) {
                return oldUrl
            }
            url = oldUrl.replace(host, newHost)
        } catch (e: Exception) {
            // 解析失败时返回原url
        }
        return url
    }

    override fun getConfig(): NetworkConfig2 = config

    override fun getBaseUrl(): String = config.baseUrl

    /**
     * Posted through postNetworkTask so that the state checks and realConnect run in the same
     * queue as the listener callbacks, which post there as well.
     */
    override fun connect() {
        runOnSocketThread(Runnable {
            // Returns early when already connected or connecting, so the repeated connect() calls
            // from sendJson do not open duplicate sockets.
            if (webSocket != null && connectState == ISocket.ConnectState.CONNECTED) {
                Logger2.i("tag_socket_connect", "connect, connected")
                return@Runnable
            }
            if (connectState == ISocket.ConnectState.CONNECTING) {
                Logger2.i("tag_socket_connect", "connect, connecting")
                return@Runnable
            }
            // A connect started from outside resets the reconnect budget, so reconnect() again
            // gets three attempts after a later failure.
            reconnectCount = 0
            realConnect(false)
            reportConnectState(ISocket.ConnectStateReason.INITIATIVE)
        })
    }

    override fun getErrorByServerCode(code: Int, msg: String, data: Any?, flag: Int): NetResult {
        return config.buildError(code, msg, data, flag)
    }

    /**
     * A wrapper that serializes to null or empty text is rejected with error JSON code 1001 and a
     * SEND stat; anything else goes to sendJson.
     */
    override fun send(msgWrapper: SocketMsgWrapper<*>, callback: ResultCallback<String>) {
        val json = toJsonString(msgWrapper)
        if (!json.isNullOrEmpty()) {
            sendJson(json, callback)
            return
        }
        callback.onResult(buildErrorJson(1001))
        reportMsgStat(NetSocketStatEvent.Type.SEND, 1001)
    }

    override fun addGlobalNotifyListener(l: GlobalNotifyListener) {
        notifyObservers.addObserver(l)
    }

    /**
     * The request runs synchronously on a pool thread with the protocol client, so it passes
     * through the failover, common-params and cookie interceptors, and the callback fires on that
     * pool thread. The result is always a string: the body on 2xx, error JSON with the HTTP code
     * on other statuses, 1009 when the body is missing, and 1008 for any thrown error, including
     * I/O failures.
     */
    override fun post(url: String, headers: Map<String, String>, data: String, callback: ResultCallback<String>) {
        Dispatcher.wenextThreadPoolExecutor.execute {
            try {
                val httpBuilder = Request.Builder()
                    .url(url)
                    .post(data.toRequestBody("application/json; charset=utf-8".toMediaType()))
                headers.forEach { entry ->
                    httpBuilder.addHeader(entry.key, entry.value)
                }
                val res = getProtocolHttpClient().newCall(httpBuilder.build()).execute()
                if (res.isSuccessful) {
                    val resBody = res.body
                    if (resBody == null) {
                        callback.onResult(buildErrorJson(1009))
                    } else {
                        // ResponseBody.string() reads the whole body and closes it, which also
                        // releases the connection.
                        callback.onResult(resBody.string())
                    }
                } else {
                    // The unread response is closed so its connection goes back to the pool before
                    // the error is reported.
                    res.close()
                    callback.onResult(buildErrorJson(res.code))
                }
            } catch (e: Throwable) {
                callback.onResult(buildErrorJson(1008))
            }
        }
    }

    override fun removeActiveRef() {
        // decrementAndGet returns the new count, so onInactive fires exactly when the count
        // reaches 0.
        if (activeCount.decrementAndGet() == 0) {
            onInactive()
        }
    }

    override fun report(code: Int, msg: String?, data: Any?) {
        config.log(code, msg, data)
    }

    override fun getFileHttpClient(): OkHttpClient = fileHttpClient

    override fun disconnect(code: ISocket.CloseCode) {
        // Only sends a close frame with the given code; the state moves later, in onClosing or
        // onClosed. When there is no socket, nothing happens.
        runOnSocketThread(Runnable {
            if (connectState == ISocket.ConnectState.DISCONNECT) {
                return@Runnable
            }
            webSocket?.close(code.code, "bye")
        })
    }

    override fun removeGlobalNotifyListener(l: GlobalNotifyListener) {
        notifyObservers.removeObserver(l)
    }

    override fun removeConnectStateListener(l: ConnectStateListener) {
        connectStateObservers.removeObserver(l)
    }

    override fun <T> createProtocolApi(clazz: Class<T>): T {
        return protocolRetrofit.create(clazz)
    }

    override fun onInactive() {
        config.onDisconnected()
    }

    override fun updateHosts() {
        netAntiBanManager.fetchConfig()
    }

    override fun onActive() {
        config.onConnected()
    }

    override fun sendJson(msgWrapperJson: String, callback: ResultCallback<String>) {
        // Expects a wrapper shaped like {"msg":{"uri":...,"data":{...}},"info":{"core_req":"1"}}.
        // Codes passed to callbacks: 1001 for malformed input, 1003 when there is no usable
        // socket, 1002 when send is refused, 1000 on timeout, and 200 for a matched reply.
        Dispatcher.wenextThreadPoolExecutor.execute {
            val json = msgWrapperJson.toJsonObject()
            if (json == null) {
                callback.onResult(buildErrorJson(1001))
                reportMsgStat(NetSocketStatEvent.Type.SEND, 1001)
                return@execute
            }
            val msg = json.optJSONObject("msg")
            if (msg == null) {
                callback.onResult(buildErrorJson(1001))
                reportMsgStat(NetSocketStatEvent.Type.SEND, 1001)
                return@execute
            }
            val uri = msg.optString("uri")
            if (uri.isNullOrEmpty()) {
                callback.onResult(buildErrorJson(1001))
                reportMsgStat(NetSocketStatEvent.Type.SEND, 1001, uri)
                return@execute
            }

            // Wraps the caller's callback: for core requests other than PING it reports a protocol
            // stat with the elapsed time and the "code" field of the reply, then passes the raw
            // reply on 200 or error JSON for any other code.
            val msgCallback = object : SocketMsgCallback {
                override fun onMsg(reqInfo: SocketReqInfo, code: Int, msg: String?) {
                    // reqTime comes from elapsedRealtime, so the cost is not affected by
                    // wall-clock changes.
                    val cost = SystemClock.elapsedRealtime() - reqInfo.reqTime
                    var serverCode = 0
                    // isCoreReq is set only after a successful send, so requests that fail before
                    // sending never produce this protocol stat.
                    if (reqInfo.isCoreReq && reqInfo.uri != "PING") {
                        if (code == 200 && msg != null) {
                            val resJson = msg.toJsonObject()
                            if (resJson != null) {
                                serverCode = resJson.optInt("code")
                            }
                        }
                        val event = NetProtocolStatEvent(NetProtocolStatEvent.Action.SOCKET_MSG)
                        event.seqId.setValue(reqInfo.seqId)
                        event.uri.setValue(reqInfo.uri)
                        event.code.setValue(code)
                        event.serverCode.setValue(serverCode)
                        event.duration.setValue(cost)
                        event.report()
                    }
                    if (code == 200) {
                        callback.onResult(msg)
                    } else {
                        callback.onResult(buildErrorJson(code))
                    }
                }
            }

            // seqId stays 0 until the data object passes validation, so early failures report
            // seqId 0 and never enter pendingRequests.
            var seqId = 0L
            var reqInfo = SocketReqInfo(seqId, uri, SystemClock.elapsedRealtime(), msgCallback)
            // With no socket at all, the request fails at once with 1003 and a connection is
            // started so that later sends can succeed; the request itself is not queued or
            // retried.
            if (webSocket == null) {
                msgCallback.onMsg(reqInfo, 1003)
                reportMsgStat(NetSocketStatEvent.Type.SEND, 1003, uri)
                connect()
                return@execute
            }
            // While the socket is closing, the request fails with 1003 but no connect is started,
            // since the old socket is still set; the stat records 1010 to tell this case apart.
            if (connectState == ISocket.ConnectState.DISCONNECTING) {
                msgCallback.onMsg(reqInfo, 1003)
                reportMsgStat(NetSocketStatEvent.Type.SEND, 1010, uri)
                return@execute
            }
            if (connectState == ISocket.ConnectState.DISCONNECT) {
                msgCallback.onMsg(reqInfo, 1003)
                reportMsgStat(NetSocketStatEvent.Type.SEND, 1003, uri)
                connect()
                return@execute
            }
            val data = msg.optJSONObject("data")
            if (data == null) {
                msgCallback.onMsg(reqInfo, 1001)
                reportMsgStat(NetSocketStatEvent.Type.SEND, 1001, uri, seqId)
                return@execute
            }
            // Ids come from an AtomicLong seeded with the current time in ms and incremented per
            // call, so they are unique and rising within the process. Example: seeded at 5000, the
            // first request gets 5001.
            seqId = nextSeqId()
            reqInfo = reqInfo.copy(seqId = seqId)
            // The key joins uri and id, e.g. "user.info_5001"; dispatchResponse rebuilds the same
            // key from a reply's top-level uri and seqid.
            val reqId = buildReqId(seqId, uri)
            // Registered before the send so that even an instant reply can find its entry in
            // dispatchResponse.
            pendingRequests[reqId] = reqInfo
            data.put("seqid", seqId)
            msg.put("data", data)
            msg.put("seqid", seqId)
            val text = msg.toString()
            // OkHttp's send returns false when the socket is closing, closed or its outgoing queue
            // is full; true only means the text was queued, not delivered.
            if (webSocket?.send(text) == true) {
                val info = json.optJSONObject("info")
                reqInfo.isCoreReq = info?.optString("core_req") == "1"
                // 超时未回包时回调1000并上报
                val timeoutRunnable = Runnable {
                    // Both this timeout and dispatchResponse use pendingRequests.remove, and only
                    // the one that gets the entry invokes the callback, so a request is never
                    // answered twice.
                    pendingRequests.remove(reqId)?.let { req ->
                        req.callback?.onMsg(req, 1000)
                    }
                    reportMsgStat(NetSocketStatEvent.Type.SEND, 1000, uri, seqId)
                    reportUriTimeout(uri)
                }
                reqInfo.timeoutRunnable = timeoutRunnable
                // The timeout is posted with postNetworkTask, the same function aliased as
                // runOnSocketThread, and dispatchResponse cancels it with removeNetworkTask when
                // the reply arrives.
                postTimeout(timeoutRunnable, 20000L)
                return@execute
            }
            // Send refused: the caller gets 1002 with the seqid that was assigned.
            msgCallback.onMsg(reqInfo, 1002)
            reportMsgStat(NetSocketStatEvent.Type.SEND, 1002, uri, seqId)
        }
    }

    override fun <T> createReportApi(clazz: Class<T>): T {
        return reportRetrofit.create(clazz)
    }

    override fun <T> createSocketApi(clazz: Class<T>): T {
        return socketFit.create(clazz)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> subscribeNotify(l: SocketNotify<T>) {
        // Posted through postNetworkTask so that calls to subscribeNotify and unsubscribeNotify
        // change the map one after another; the get-then-put below is not atomic on its own. The
        // cast is unchecked because of type erasure; dispatchNotify converts the data with
        // getDataClass before calling handle.
        runOnSocketThread(Runnable {
            val uri = l.uri
            if (uri.isEmpty()) {
                Logger2.e("tag_socket_notify", "subscribeNotify, notify uri is empty")
                return@Runnable
            }
            var callbackList = notifySubscribers[uri]
            if (callbackList == null) {
                callbackList = ObserverList()
                notifySubscribers[uri] = callbackList
            }
            callbackList.addObserver(l as SocketNotify<Any>)
        })
    }

    override fun addActiveRef() {
        if (activeCount.getAndIncrement() == 0) {
            onActive()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> unsubscribeNotify(l: SocketNotify<T>) {
        // An empty ObserverList stays in the map after its last observer is removed.
        runOnSocketThread(Runnable {
            val uri = l.uri
            if (uri.isEmpty()) {
                Logger2.e("tag_socket_notify", "unSubscribeNotify, notify uri is empty")
                return@Runnable
            }
            notifySubscribers[uri]?.removeObserver(l as SocketNotify<Any>)
        })
    }

    override fun getStatHttpClient(): OkHttpClient = statHttpClient

    override fun addConnectStateListener(l: ConnectStateListener) {
        connectStateObservers.addObserver(l)
    }

    /**
     * Runs after the closing handshake: it clears the socket and address and, unlike onFailure,
     * starts no reconnect.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        runOnSocketThread(Runnable {
            if (this.webSocket != webSocket) {
                Logger2.e("tag_socket_connect", "onClosed, socket not match, socket:${this.webSocket}, webSocket:$webSocket")
                return@Runnable
            }
            changeConnectState(ISocket.ConnectState.DISCONNECT, ISocket.ConnectStateReason.CLOSE)
            this.webSocket = null
            remoteAddress = null
            Logger2.i("tag_socket_connect", "onClosed, webSocket:$webSocket, connectState:$connectState")
            reportConnectStat(NetSocketStatEvent.ConnectResult.CLOSED, code, reason)
        })
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        // Work moves to the thread pool, so decoding does not block OkHttp's reader thread.
        Dispatcher.wenextThreadPoolExecutor.execute {
            // Frames from a socket that has since been replaced or cleared are dropped.
            if (this.webSocket != webSocket) {
                Logger2.i("tag_socket_msg", "onMessage, socket changed, currSocket:${this.webSocket}, msgSocket:$webSocket")
                return@execute
            }
            val encode: Byte
            val text: String?
            try {
                // 首字节低4位为编码方式，其后为消息体
                encode = (bytes[0].toInt() and 0xf).toByte()
                // An empty frame makes bytes[0] throw; the catch logs it and drops the frame
                // without a stat.
                val body = bytes.substring(1, bytes.size)
                // Example: a first byte of 0x35 gives 0x35 and 0xf = 5; only an encoding equal to
                // encodeType is gunzipped, and any other is read as UTF-8.
                text = if (encode == encodeType) {
                    gunzipToString(body)
                } else {
                    body.utf8()
                }
            } catch (e: Exception) {
                Logger2.e("tag_socket_msg", "onMessage, bytes:$bytes, e:$e")
                return@execute
            }
            if (text == null) {
                Logger2.e("tag_socket_msg", "onMessage, encode:$encode, text is null")
                reportMsgStat(NetSocketStatEvent.Type.RECEIVE, 1004)
                return@execute
            }
            val json = text.toJsonObject()
            if (json == null) {
                Logger2.e("tag_socket_msg", "onMessage, text json object is null, text:$text")
                reportMsgStat(NetSocketStatEvent.Type.RECEIVE, 1004)
                return@execute
            }
            val uri = json.optString("uri")
            if (uri.isNullOrEmpty()) {
                Logger2.e("tag_socket_msg", "onMessage, uri is empty, text:$text")
                reportMsgStat(NetSocketStatEvent.Type.RECEIVE, 1006)
                return@execute
            }
            // A CTL_MERGE frame carries a "data" array; each element, whether a string or a nested
            // object, is turned to text and parsed again, then routed on its own, so an element
            // that is not JSON is reported as 1004 without stopping the rest.
            if (uri == "CTL_MERGE") {
                // 合并消息，逐条处理
                val array = json.optJSONArray("data")
                if (array != null) {
                    for (i in 0 until array.length()) {
                        dispatchResponse(array.optString(i).toJsonObject())
                    }
                }
            } else {
                dispatchResponse(json)
            }
        }
    }

    /**
     * Signals that the peer began closing: the state becomes DISCONNECTING, so sendJson rejects
     * new messages, while webSocket stays set until onClosed.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        runOnSocketThread(Runnable {
            if (this.webSocket != webSocket) {
                Logger2.e("tag_socket_connect", "onClosing, socket not match, socket:${this.webSocket}, webSocket:$webSocket")
                return@Runnable
            }
            changeConnectState(ISocket.ConnectState.DISCONNECTING, ISocket.ConnectStateReason.CLOSING)
            Logger2.i("tag_socket_connect", "onClosing, connectState:$connectState")
            reportConnectStat(NetSocketStatEvent.ConnectResult.CLOSING, code, reason)
        })
    }

    /**
     * A failure before CONNECTED is also reported as a connect failure. The socket is then closed
     * and cleared, the state set to DISCONNECT, and reconnect tried within the same posted task.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        runOnSocketThread(Runnable {
            if (this.webSocket != webSocket) {
                Logger2.e("tag_socket_connect", "onFailure, socket not match, socket:${this.webSocket}, webSocket:$webSocket")
                return@Runnable
            }
            if (connectState != ISocket.ConnectState.CONNECTED) {
                reportConnectFailed(response?.code ?: 0, t.message ?: "")
            }
            webSocket.close(ISocket.CloseCode.NORMAL.code, "bye")
            changeConnectState(ISocket.ConnectState.DISCONNECT, ISocket.ConnectStateReason.ERROR_RECONNECT)
            this.webSocket = null
            remoteAddress = null
            Logger2.e("tag_socket_connect", "onFailure, webSocket:$webSocket, throwable:$t, response:$response")
            reportConnectStat(NetSocketStatEvent.ConnectResult.FAILURE, errorMsg = t.message)
            reportSocketError(response?.code ?: 0, t.message ?: "")
            // reconnect runs only after webSocket is null and the state is DISCONNECT, so
            // realConnect starts from a clean slate.
            reconnect()
        })
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Dispatcher.wenextThreadPoolExecutor.execute {
            if (this.webSocket != webSocket) {
                Logger2.i("tag_socket_msg", "onMessage, socket changed, currSocket:${this.webSocket}, msgSocket:$webSocket")
                return@execute
            }
            // A text frame that is not JSON reaches dispatchResponse as null and is reported there
            // as 1004.
            dispatchResponse(text.toJsonObject())
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        runOnSocketThread(Runnable {
            if (this.webSocket != webSocket) {
                Logger2.e("tag_socket_connect", "onOpen, socket not match, socket:${this.webSocket}, webSocket:$webSocket")
                return@Runnable
            }
            changeConnectState(ISocket.ConnectState.CONNECTED, ISocket.ConnectStateReason.INITIATIVE)
            Logger2.i("tag_socket_connect", "onOpen, connectState:$connectState")
            reportConnectStat(NetSocketStatEvent.ConnectResult.CONNECTED)
            // A successful open resets the counter, so a later failure gets the full three
            // reconnect attempts.
            reconnectCount = 0
        })
    }

    /**
     * Setting the same state twice notifies no one; listeners run synchronously on the calling
     * thread.
     */
    fun changeConnectState(connectState: ISocket.ConnectState, reason: ISocket.ConnectStateReason) {
        if (this.connectState == connectState) {
            return
        }
        this.connectState = connectState
        connectStateObservers.dispatch { it.onConnectStateChanged(connectState, reason) }
    }

    /**
     * Here data is the payload text and msg is the whole frame text, as passed from
     * dispatchResponse; all three arguments must be non-empty.
     */
    private fun dispatchNotify(uri: String, data: String?, msg: String?) {
        if (uri.isEmpty()) {
            Logger2.e("tag_socket_notify", "dispatchNotify, uri is empty, data:$data")
            return
        }
        if (msg.isNullOrEmpty()) {
            Logger2.e("tag_socket_notify", "dispatchNotify, msg is empty, data:$data")
            return
        }
        if (data.isNullOrEmpty()) {
            Logger2.e("tag_socket_notify", "dispatchNotify, data is empty, data:$data")
            return
        }

        // 全局通知广播
        val allHandle = notifyObservers.dispatchUntilHandled { it.validate(uri, data, msg) }
        // When dispatchUntilHandled returns true, the per-uri subscribers are skipped for this
        // message.
        if (allHandle) return

        notifySubscribers[uri]?.dispatch { notify ->
            val clazz = notify.getDataClass()
            // Subscribers asking for Void get null, those asking for String get the raw text, and
            // any other class is parsed with the config's Gson; a parse failure yields null and is
            // logged.
            val result: Any? = when (clazz) {
                Void::class.java -> null
                String::class.java -> data
                else -> {
                    try {
                        config.getGson().fromJson(data, clazz)
                    } catch (e: Exception) {
                        Logger2.w("tag_socket_notify", "dispatchNotify, parse error, uri:$uri, data:$data", e)
                        null
                    }
                }
            }

            // handle is called only for a non-null result that needHandle accepts; every other
            // case is just logged.
            if (result != null && notify.needHandle(result)) {
                notify.handle(result)
            } else {
                Logger2.e("tag_socket_notify", "dispatchNotify, no need handle, uri:$uri, data:$data, result:$result")
            }
        }
    }

    override fun clear() {
        hostManager.clear()
    }

    /**
     * Routes one decoded frame: it validates uri and seqid, applies the region filter, then
     * completes a pending request or hands the frame over as a push.
     */
    fun dispatchResponse(json: JSONObject?) {
        if (json == null) {
            Logger2.e("tag_socket_msg", "onMessage, text json object is null")
            reportMsgStat(NetSocketStatEvent.Type.RECEIVE, 1004)
            return
        }

        val uri = json.optString("uri")
        if (uri.isNullOrEmpty()) {
            Logger2.e("tag_socket_msg", "onMessage, uri is empty, text:$json")
            reportMsgStat(NetSocketStatEvent.Type.RECEIVE, 1006)
            return
        }

        val seqId = json.optLong("seqid")
        // optLong returns 0 when "seqid" is missing, so 0 means absent; ids from nextSeqId start
        // above the time seed and so are never 0.
        if (seqId == 0L) {
            Logger2.e("tag_socket_msg", "onMessage, seqId is 0, text:$json")
            reportMsgStat(NetSocketStatEvent.Type.RECEIVE, 1005, uri)
            return
        }

        // Frames that carry a region are delivered only when it equals config.getSignature();
        // frames without a region always pass.
        val region = json.optString("region")
        if (!region.isNullOrEmpty()) {
            val userRegion = config.getSignature()
            if (userRegion.isEmpty()) {
                Logger2.i("tag_socket_msg", "onMessage, text:$json, user region is null, can not receive msg(region)")
                return
            }
            if (region != userRegion) {
                Logger2.i("tag_socket_msg", "onMessage, text:$json, msg's region != user's region")
                return
            }
        }

        // "data" may be an object or a plain value: an object becomes its JSON text, otherwise
        // optString is used, which gives "" when the field is missing.
        var msg = json.optJSONObject("data")?.toString()
        if (msg.isNullOrEmpty()) {
            msg = json.optString("data")
        }

        val reqId = buildReqId(seqId, uri)
        // ConcurrentHashMap.remove is atomic, so only one of this path and the timeout runnable
        // can claim the request.
        val req = pendingRequests.remove(reqId)
        if (req == null) {
            // Example: two pushes keyed "room.msg_77" arrive; the first finds no cache entry and
            // is dispatched, and the second is logged as a duplicate.
            val msgNotRepeat = dedupCache.get(reqId) == null
            dedupCache.put(reqId, reqId)
            if (msgNotRepeat) {
                dispatchNotify(uri, msg, json.toString())
            } else {
                Logger2.i("tag_socket_msg", "onMessage, reqId duplicate, reqId:$reqId")
            }
        } else {
            // The timeout is cancelled before the callback, then the round-trip time is reported
            // in ms.
            req.timeoutRunnable?.run { removeTimeout(this) }
            req.callback.onMsg(req, 200, msg)
            reportRtt(uri, SystemClock.elapsedRealtime() - req.reqTime)
        }
    }

    /**
     * Returns the incremented value, so the seed itself is never issued.
     */
    fun nextSeqId() = seqIdGenerator.incrementAndGet()

    fun buildReqId(seqId: Long, uri: String) = "${uri}_$seqId"

    /**
     * The error JSON holds only the given code; every other field keeps the ApiResponse default,
     * and a failed serialization gives "".
     */
    fun buildErrorJson(code: Int): String {
        val res = SocketRes<Any>()
        res.code = code
        return toJsonString(res).orEmpty()
    }

    /**
     * uri and seqId may be null when a failure happens before they are known.
     */
    fun reportMsgStat(type: NetSocketStatEvent.Type, errorCode: Int, uri: String? = null, seqId: Long? = null) {
        NetSocketStatEvent(NetSocketStatEvent.Action.MSG).apply {
            this.type.setValue(type)
            this.code.setValue(errorCode)
            this.uri.setValue(uri)
            this.seqId.setValue(seqId)
        }.report()
    }

    fun reportConnectStat(
        type: NetSocketStatEvent.ConnectResult,
        errorCode: Int? = null,
        reason: String? = null,
        errorMsg: String? = null
    ) {
        // errorCode, reason and errorMsg are set even when null; closes pass code and reason, and
        // failures pass only errorMsg.
        NetSocketStatEvent(NetSocketStatEvent.Action.CONNECT).apply {
            this.connectResult.setValue(type)
            this.error.setValue(errorMsg)
            this.code.setValue(errorCode)
            this.reason.setValue(reason)
        }.report()
    }

    fun reportConnectState(reason: ISocket.ConnectStateReason) {
        // Events are handed to config.addInterceptor as WebSocketEvent objects; this one carries
        // the reason a connect was started.
        config.addInterceptor(WebSocketEvent(
            type = WebSocketEventType.CONNECT.type,
            value = reason.reason
        ))
    }

    fun reportConnectFailed(errorCode: Int, errMsg: String?) {
        config.addInterceptor(WebSocketEvent(
            type = WebSocketEventType.CONNECT_FAILED.type,
            value = errorCode,
            errorDetail = errMsg ?: ""
        ))
    }

    fun reportSocketError(errorCode: Int, errMsg: String?) {
        config.addInterceptor(WebSocketEvent(
            type = WebSocketEventType.SOCKET_ERROR.type,
            value = errorCode,
            errorDetail = errMsg ?: ""
        ))
    }

    fun reportUriTimeout(uri: String?) {
        // The failed uri goes into the timeoutUri field, with null turned into "".
        config.addInterceptor(WebSocketEvent(
            type = WebSocketEventType.URI_TIMEOUT.type,
            timeoutUri = uri.orEmpty()
        ))
    }

    fun reportRtt(uri: String?, value: Long) {
        // The RTT in ms is narrowed to Int; the uri again goes into timeoutUri.
        config.addInterceptor(WebSocketEvent(
            type = WebSocketEventType.RTT.type,
            value = value.toInt(),
            timeoutUri = uri.orEmpty()
        ))
    }

    /**
     * Installs Conscrypt as the first JCA security provider, which affects the whole process.
     * insertProviderAt returns -1 without adding anything when a provider of that name is already
     * installed, so repeated client builds do not stack providers. On any exception the builder is
     * returned with platform TLS defaults.
     */
    fun tlsAndProtocolUpgrade(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        try {
            val provider = Conscrypt.newProvider()
            Security.insertProviderAt(provider, 1)
            val trustManager = Conscrypt.getDefaultX509TrustManager()
            val sslContext = SSLContext.getInstance("TLS", provider)
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            val socketFactory = sslContext.socketFactory
            // TlsSocketFactory wraps Conscrypt's factory, and the same trust manager is passed so
            // OkHttp can build its certificate chain cleaner.
            builder.sslSocketFactory(TlsSocketFactory(socketFactory), trustManager)
            builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
            // HTTP/2 is offered first through ALPN, and HTTP/1.1 remains the fallback.
            builder.protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        } catch (e: Exception) {
            Logger2.e("tag_http_init", "tlsAndProtocolUpgrade, e:$e")
        }
        return builder
    }

    /**
     * At most three attempts per budget; connect() and onOpen reset the counter. Example: three
     * failures in a row with no open in between leave reconnectCount at 3, and a fourth failure
     * stops retrying.
     */
    fun reconnect() {
        Logger2.i("tag_socket_connect", "reconnect, reconnectCount:$reconnectCount")
        if (reconnectCount >= 3) return
        reconnectCount++
        realConnect(true)
        reportConnectState(ISocket.ConnectStateReason.ERROR_RECONNECT)
    }

    fun realConnect(reconnect: Boolean) {
        // Nothing at all happens, not even a state change, unless config.isDebug() returns true.
        if (!config.isDebug()) return

        changeConnectState(
            ISocket.ConnectState.CONNECTING,
            if (reconnect) ISocket.ConnectStateReason.ERROR_RECONNECT else ISocket.ConnectStateReason.INITIATIVE
        )

        val url = config.getLanguage()
        val hostPrev = getUrlHost(url)
        val host = hostManager.host
        val newUrl = if (hostPrev == host) url else url.replace(hostPrev, host)
        // x-protocol-encode carries encodeType as its decimal text via Byte.toString().
        val request = Request.Builder().url(newUrl)
            .header("token", config.token)
            .header("x-protocol-encode", encodeType.toString())
            .build()
        // The old socket is cancelled first; its late callbacks are then ignored by the identity
        // checks, because webSocket already points to the new one.
        webSocket?.cancel()
        // newWebSocket returns at once; the outcome arrives later through onOpen or onFailure.
        webSocket = socketHttpClient.newWebSocket(request, this)
        Logger2.i("tag_socket_connect", "realConnect, url:$newUrl, socket:$webSocket")
    }

    /**
     * Plain client for reportRetrofit: no Conscrypt setup, no SimpleHttpDns and no failover, but
     * it shares the host-replace, permission and config-supplied interceptors.
     */
    fun buildDefaultClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
        builder.addInterceptor(HostReplaceInterceptor(this))
        if (AppConfig.isDebug()) {
            builder.addInterceptor(DebugLogInterceptor())
        }
        builder.addInterceptor(PermissionErrorInterceptor())
        config.getCookies().forEach { builder.addInterceptor(it) }
        config.getCookieList().forEach { builder.addNetworkInterceptor(it) }
        return builder.build()
    }

    override fun getProtocolHttpClient(): OkHttpClient = protocolHttpClient
}
