/*
 * Builds a NetworkService from TestConfig against a local server that setUp starts fresh for each
 * test, with a new account and session. An HTTP call through getService returns a Result2 instead
 * of throwing. A server error code becomes a Failure and reaches the config's log. The interceptor
 * from getCookies records every outgoing request, so the tests can read its headers. The socket
 * test must keep its order: register listeners, connect, wait for CONNECTED, send a ping, then
 * trigger the push.
 */
package com.lanlatix.frame.network

import app.common.ApiError
import app.common.Result2
import app.network.event.WebSocketEvent
import app.socket.ApiResponse
import com.google.gson.Gson
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.network.PingApi
import com.lanlatix.weparty.network.PingRequest
import com.lanlatix.weparty.network.PingResponse
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.http.Body
import retrofit2.http.POST
import stubs.server.LocalServer

/**
 * NetworkService as App creates it, against the server stand-in on this machine: an HTTP service
 * from getService, a socket service call, and a server push reaching a PushListener.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkServiceTest {

    /**
     * Retrofit interface resolved against the config's baseUrl; the suspend function returns
     * Result2, so the tests cast the outcome to Success or Failure instead of catching an
     * exception.
     */
    interface RoomListApi {
        @POST("room/list")
        suspend fun list(@Body body: Map<String, Int>): Result2<ApiResponse<Map<String, Any>>>
    }

    /**
     * Target type for the USER_LOGIN_KICK_NOTIFY payload: the server pushes the map reason to 2,
     * and the listener must receive KickNotify(reason = 2).
     */
    data class KickNotify(val reason: Int)

    /**
     * Session token from setUp; TestConfig reads it through a getter, so the empty value set by
     * the error test is what that test's service sends.
     */
    private lateinit var token: String
    /**
     * User id of this test's session, used to address the server push to the right account.
     */
    private var uid = 0L
    /**
     * Levels passed to TestConfig.log, in call order; the error test expects exactly one entry,
     * the token-expire code.
     */
    private val reported = mutableListOf<Int>()
    /**
     * Requests seen by the interceptor from getCookies, latest last.
     */
    private val sent = mutableListOf<Request>()

    @Before
    fun setUp() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        initStatConfig { TestReportConfig() }
        // Each test gets a new server state, account and session, so token and uid never carry
        // over; tearDown shuts the server down after every test.
        LocalServer.start()
        val session = LocalServer.state.openSession(LocalServer.state.newAccount())
        token = session.token
        uid = session.uid
    }

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun httpServiceSocketCallAndPush() {
        val service: CompositeSocket = NetworkService.create(TestConfig())

        // runBlocking holds the test thread until the suspend call answers; the map is the request
        // body asking for page 0.
        val rooms = runBlocking { service.getService(RoomListApi::class.java).list(mapOf("page" to 0)) }
        assertTrue(rooms is Result2.Success)

        val connected = CountDownLatch(1)
        // Registered before connect so the CONNECTED transition cannot be missed; every other
        // state is ignored.
        service.addConnectStateListener { state, _ -> if (state == ISocket.ConnectState.CONNECTED) connected.countDown() }
        val pushed = CountDownLatch(1)
        // Written on the listener's thread and read after pushed.await, whose return happens after
        // countDown, so the test thread sees the new value.
        var reason = 0
        (service as INetworkService).subscribeNotify(object : PushListener<KickNotify>() {
            override fun getUri() = "USER_LOGIN_KICK_NOTIFY"
            override fun onNotify(data: KickNotify) {
                reason = data.reason
                pushed.countDown()
            }
        })
        service.connect()
        // Bounded at ten seconds, so a socket that never connects fails the test instead of
        // hanging it.
        assertTrue(connected.await(10, TimeUnit.SECONDS))

        val ping = runBlocking {
            // Goes over the socket, which is connected by this point.
            service.getSocketService(PingApi::class.java).ping(PingRequest(emptyMap(), 1))
        }
        // The local server answers a ping with an interval of 20000; the nested casts unwrap
        // Success, then ApiResponse, then PingResponse.
        assertEquals(20_000L, ((ping as Result2.Success).data as ApiResponse<*>).let { (it.data as PingResponse).interval })

        // Sent only after the ping round trip, when the subscription made before connect is
        // already in place.
        LocalServer.push(uid, "USER_LOGIN_KICK_NOTIFY", mapOf("reason" to 2))
        assertTrue(pushed.await(10, TimeUnit.SECONDS))
        assertEquals(2, reason)
        service.close(ISocket.CloseCode.NORMAL)
    }

    @Test
    fun httpService_serverErrorCode_isReportedAndMappedToFailure() {
        // Emptied before create, so the request carries no valid token and the server answers with
        // its token-expire code.
        token = ""
        val service: CompositeSocket = NetworkService.create(TestConfig())

        val rooms = runBlocking { service.getService(RoomListApi::class.java).list(mapOf("page" to 0)) }

        assertEquals(LocalServer.CODE_TOKEN_EXPIRE, (rooms as Result2.Failure).error.serverCode)
        // That same code is the only level that reached TestConfig.log.
        assertEquals(listOf(LocalServer.CODE_TOKEN_EXPIRE), reported)
    }

    @Test
    fun aRequestCarriesTheDeviceIdAndTheVersionCodeEachInItsOwnHeader() {
        runBlocking { NetworkService.create(TestConfig()).getService(RoomListApi::class.java).list(mapOf("page" to 0)) }

        // Read from the last request the interceptor recorded, so both headers must already be set
        // when that interceptor runs.
        assertEquals("device", sent.last().header("device_id"))
        assertEquals(AppVersionHelper.fetchVersionCode().toString(), sent.last().header("version_code"))
    }

    /**
     * Inner class so token and log can reach the test's own fields; each test builds its own
     * instance.
     */
    private inner class TestConfig : NetworkConfig2 {
        override val appId = "125"
        override val appName = "test"
        /**
         * A getter, so the URL is read from the running LocalServer each time it is used.
         */
        override val baseUrl get() = LocalServer.httpUrl()
        override val country = "US"
        override val region = ""
        override val domain = "test"
        override val token get() = this@NetworkServiceTest.token
        override val secret = ""
        override val userAgentName = ""
        override val versionName = "1.0"
        override val deviceId = "device"
        override val channel = "test"
        override val timestamp = 0L
        override fun log(level: Int, tag: String?, any: Any?) {
            reported += level
        }
        override fun getHeaders(): Map<String, String>? = null
        /**
         * Adds each request to sent, then passes it on unchanged.
         */
        override fun getCookies(): MutableList<Interceptor> =
            mutableListOf(Interceptor { chain -> chain.request().also { sent += it }.let(chain::proceed) })
        override fun getHeaderNames(): List<String> = emptyList()
        override fun getParamNames(): List<String> = listOf("127.0.0.1")
        override fun isDebug() = true
        override fun getGson() = Gson()
        override fun buildError(errorCode: Int, errorMessage: String, t: Any?, serverCode: Int) =
            ApiError(errorMessage, errorCode, data = t)
        override fun getPackageName() = "test"
        override fun getCookieList(): MutableList<Interceptor> = mutableListOf()
        override fun getStatBaseUrl() = LocalServer.httpUrl()
        override fun addInterceptor(listener: WebSocketEvent) {}
        override fun getSignature() = ""
        override fun getLanguage() = LocalServer.socketUrl()
        override fun onDisconnected() {}
        override fun onConnected() {}
        override fun getTitle() = ""
        override fun getSubtitle() = ""
    }
}
