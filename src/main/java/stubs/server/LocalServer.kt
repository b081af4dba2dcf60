// Stand-in for the program's server, which is not part of this project. It listens on this machine (loopback) and
// answers the program's HTTP calls and its WebSocket messages from the state that earlier calls left in ServerState.
// Calls are served by handlers registered by name: a socket uri ("PING") or an HTTP path ("user/info"). Later parts
// add the calls of their jobs with handle(...) in a file of their own beside this one (see AccountCalls).
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPOutputStream

object LocalServer {

    /** What a handler answers: the business code (200 is success), a message and the data. */
    class Reply(val code: Int, val message: String, val data: Any?)

    /** One call: its name, its JSON body and the session of the caller (null when not logged in). */
    class Call(val name: String, val body: JsonObject, val session: ServerState.Session?, val connection: Connection?) {
        fun str(key: String): String? = body.get(key)?.takeIf { !it.isJsonNull }?.asString
        fun long(key: String): Long? = body.get(key)?.takeIf { !it.isJsonNull }?.asLong
        fun int(key: String): Int? = body.get(key)?.takeIf { !it.isJsonNull }?.asInt
    }

    fun ok(data: Any? = null) = Reply(200, "", data)

    fun fail(code: Int, message: String) = Reply(code, message, null)

    /** Code answered to a call that needs a logged-in caller when there is none (TOKEN_EXPIRE). */
    const val CODE_TOKEN_EXPIRE = 501

    const val CODE_INVALID_PARAM = 506

    private val handlers = ConcurrentHashMap<String, (Call) -> Reply>()

    val gson = Gson()

    val state = ServerState()

    private var server: Wire? = null

    private val connections = CopyOnWriteArrayList<Connection>()

    private val pushSeq = AtomicLong(1)

    /** Registers the handler of one call; a later registration of the same name replaces it. */
    fun handle(name: String, needLogin: Boolean = true, handler: (Call) -> Reply) {
        handlers[name] = { call ->
            if (needLogin && call.session == null) fail(CODE_TOKEN_EXPIRE, "token expired") else handler(call)
        }
    }

    /** Starts the server once (later calls return the running one) and registers the calls written so far. */
    @Synchronized
    fun start(): LocalServer {
        if (server != null) return this
        AccountCalls.register()
        HomeCalls.register()
        ProfileCalls.register()
        NetworkCalls.register()
        StatCalls.register()
        DeviceCalls.register()
        BackpackCalls.register()
        RoomCreateCalls.register()
        RoomCalls.register()
        SearchCalls.register()
        RoomTaskCalls.register()
        RankCalls.register()
        GameHubCalls.register()
        GamesCalls.register()
        RocketCalls.register()
        WalletCalls.register()
        StoreCalls.register()
        SkinCalls.register()
        ThemeCalls.register()
        UserProtectCalls.register()
        DecorCalls.register()
        SettingCalls.register()
        FollowCalls.register()
        MessageCalls.register()
        OperationCalls.register()
        MedalCalls.register()
        AnchorCalls.register()
        ConfigCalls.register()
        ShareCalls.register()
        CoupleCalls.register()
        CountryCalls.register()
        PhotoLikeCalls.register()
        PartyCalls.register()
        RoomAttrCalls.register()
        RoomRankCalls.register()
        EmotionCalls.register()
        BriroNixCalls.register()
        RedPacketCalls.register()
        LudoCalls.register()
        MicCharmPKCalls.register()
        FamilyCalls.register()
        SuperAdminCalls.register()
        GuardTreasureCalls.register()
        TreasureCalls.register()
        RouletteCalls.register()
        OssCalls.register()
        MeTabCalls.register()
        InviteCalls.register()
        ChatMatchCalls.register()
        CallMatchCalls.register()
        CallCalls.register()
        CallOrderCalls.register()
        LevelCalls.register()
        GiftCalls.register()
        GiftWallCalls.register()
        TreasureGiftCalls.register()
        CustomGiftCalls.register()
        AttributionCalls.register()
        val s = Wire(::serve) { request, peer ->
            Connection(request.header("token"), request.header("x-protocol-encode")?.toIntOrNull(), peer).also { connections.add(it) }
        }
        s.start()
        server = s
        return this
    }

    @Synchronized
    fun shutdown() {
        server?.stop()
        server = null
        connections.clear()
    }

    /** Base of the HTTP calls, ending in "/api/" like the program's own. */
    fun httpUrl(): String = "http://127.0.0.1:${server!!.port}/api/"

    /** Address of the WebSocket. */
    fun socketUrl(): String = httpUrl().replaceFirst("http", "ws") + "websocket"

    /** Sends a push (a frame no request waits for) to every connection of the user but the one given. */
    fun push(uid: Long, uri: String, data: Any, except: Connection? = null) {
        val frame = JsonObject()
        frame.addProperty("uri", uri)
        frame.addProperty("seqid", pushSeq.getAndIncrement())
        frame.add("data", gson.toJsonTree(data))
        connections.filter { it.session?.uid == uid && it !== except }.forEach { it.send(frame) }
    }

    /** Whether the user has a connection (is online). */
    fun connected(uid: Long): Boolean = connections.any { it.session?.uid == uid }

    private fun serve(request: Wire.Request): Pair<Int, String> {
        val name = request.path.removePrefix("/api/").removePrefix("/")
        // a body that is a bare JSON array (a list or set of ids) is handed on as "list"
        val body = parse(request.body) ?: JsonObject().apply {
            runCatching { JsonParser.parseString(request.body) }.getOrNull()?.takeIf { it.isJsonArray }?.let { add("list", it) }
        }
        request.query.forEach { (key, value) -> if (!body.has(key)) body.addProperty(key, value) }
        val token = request.header("token") ?: body.get("token")?.takeIf { it.isJsonPrimitive }?.asString
        val reply = call(Call(name, body, state.session(token), null))
        return 200 to gson.toJson(envelope(reply))
    }

    private fun call(call: Call): Reply {
        val handler = handlers[call.name] ?: return Reply(404, "unknown call: ${call.name}", null)
        return try {
            handler(call)
        } catch (e: RuntimeException) {
            fail(CODE_INVALID_PARAM, e.message ?: e.toString())
        }
    }

    private fun envelope(reply: Reply): JsonObject {
        val json = JsonObject()
        json.addProperty("code", reply.code)
        json.addProperty("message", reply.message)
        json.add("data", if (reply.data == null) JsonNull.INSTANCE else gson.toJsonTree(reply.data))
        return json
    }

    private fun parse(text: String): JsonObject? = try {
        JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: RuntimeException) {
        null
    }

    /** One WebSocket client. The session is the one of the token it connected with, or of its latest login. */
    class Connection(token: String?, private val encode: Int?, private val peer: Wire.WebSocketPeer) : Wire.WebSocketPeer.Listener {
        @Volatile
        var session: ServerState.Session? = state.session(token)

        override fun onText(peer: Wire.WebSocketPeer, text: String) {
            val msg = parse(text) ?: return
            val uri = msg.get("uri")?.asString ?: return
            val body = msg.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val reply = LocalServer.call(Call(uri, body, session, this))
            val frame = JsonObject()
            frame.addProperty("uri", uri)
            frame.add("seqid", msg.get("seqid") ?: body.get("seqid"))
            frame.add("data", envelope(reply))
            send(frame)
        }

        override fun onClosed(peer: Wire.WebSocketPeer) {
            connections.remove(this)
        }

        /**
         * With an encode header the frame is binary: the first byte carries the encoding, the rest is the JSON,
         * gzipped when the encoding is 1 (the program's default). Without it the frame is text.
         */
        fun send(frame: JsonElement) {
            val text = gson.toJson(frame)
            if (encode == null) {
                peer.sendText(text)
                return
            }
            val out = ByteArrayOutputStream()
            out.write(encode)
            if (encode == ENCODE_GZIP) {
                GZIPOutputStream(out).use { it.write(text.toByteArray()) }
            } else {
                out.write(text.toByteArray())
            }
            peer.sendBinary(out.toByteArray())
        }
    }

    private const val ENCODE_GZIP = 1
}
