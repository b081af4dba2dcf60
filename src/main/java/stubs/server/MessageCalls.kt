// Message calls of the server stand-in (see LocalServer): each user's common (system) messages, by type, a page at a
// time, newest first; marking them read; the count not read. The names are the paths of
// com.lanlatix.weparty.message.sessiondetail.viewmodel.MessageHttpService (http.MessageHttpService for the sessions). Also the activity rewards each user was
// given (the official reward session). And the one-to-one sessions (SessionDetailViewModel): a message sent to a user,
// the messages after a read offset, a page of history, the user's sessions (PullSessionListRes), the push of a message
// to its receiver; all the messages between two users; which users are customer service, and the customer-service
// account with whether it is online.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.CODE_INVALID_PARAM
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object MessageCalls {

    private const val UNREAD = 0

    /** One common message, as CommonMessageData reads it; content is the type's own JSON. */
    class CommonMessage(val id: Long, val receiver: Long, val messageType: Int, val title: String, val content: String) {
        val clickAction = ""
        val createTime = System.currentTimeMillis()
        var status = UNREAD
    }

    private val ids = AtomicLong(0)

    /** uid -> the user's common messages, oldest first. */
    val messages = ConcurrentHashMap<Long, MutableList<CommonMessage>>()

    fun messagesOf(uid: Long): MutableList<CommonMessage> = messages.getOrPut(uid) { CopyOnWriteArrayList() }

    /** Sends [uid] a common message of [type]. */
    fun send(uid: Long, type: Int, title: String, content: String): CommonMessage =
        CommonMessage(ids.incrementAndGet(), uid, type, title, content).also { messagesOf(uid).add(it) }

    /** One reward item of an activity reward, as ActivityRewardItem reads it (rewardResourceName: language -> name JSON). */
    class RewardItem(val rewardResourceName: String, val num: Int, val rewardDuration: Long? = null) {
        val issueToPackage = 1
        val rewardNum: Long? = null
        val rewardEffectTime: Long? = null
        val rewardResourceId = 0
        val rewardResourceType = "goods"
        val rewardResourceUrl = ""
    }

    /** One activity's reward to a user, as ActivityRewardInfo reads it. */
    class ActivityReward(val activityId: Long, val activityName: String, val rewardPackageItems: List<RewardItem>) {
        val content = ""
        val issueTime = System.currentTimeMillis()
        val startTime = 0L
        val endTime = 0L
        val url = ""
    }

    /** uid -> the activity rewards the user was given, oldest first. */
    val activityRewards = ConcurrentHashMap<Long, MutableList<ActivityReward>>()

    /** Gives [uid] an activity's reward. */
    fun give(uid: Long, reward: ActivityReward) {
        activityRewards.getOrPut(uid) { CopyOnWriteArrayList() }.add(reward)
    }

    /** One message of a session, as ChatMessage reads it; content is the sent SendMessageBody (type, text). */
    class SessionMessage(val msgId: Long, val fromUid: Long, val content: JsonObject) {
        val time = System.currentTimeMillis()
    }

    /** sessionId -> its messages, oldest first; a message's id is its place in the session, from 1. */
    val sessions = ConcurrentHashMap<String, MutableList<SessionMessage>>()

    fun sessionId(uid: Long, peer: Long) = "${minOf(uid, peer)}_${maxOf(uid, peer)}"

    /** [from] sends [to] a message ([content]: a SendMessageBody); [to] is told of it (SESSION_NEW_MESSAGE_NOTIFY). */
    fun say(from: Long, to: Long, content: JsonObject): String {
        val id = sessionId(from, to)
        val list = sessionOf(id)
        synchronized(list) { list.add(SessionMessage(list.size + 1L, from, content)) }
        LocalServer.push(to, "SESSION_NEW_MESSAGE_NOTIFY", session(id, emptyList()) + ("uid" to from))
        return id
    }

    private fun sessionOf(id: String) = sessions.getOrPut(id) { CopyOnWriteArrayList() }

    /** A session as ChatSession reads it, with [messages]; it is read up to its last message. */
    private fun session(id: String, messages: List<SessionMessage>) =
        mapOf("sessionId" to id, "messageReadOffset" to sessionOf(id).size.toLong(), "messages" to messages)

    /** The customer-service accounts (none unless a test makes one). */
    val customerServices: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    private fun uids(call: LocalServer.Call) = call.str("uids").orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }

    fun register() {
        handle("message/customer_service/check") { call -> ok(uids(call).associateWith { it in customerServices }) }
        handle("message/customer_service/config") {
            ok(customerServices.firstOrNull()?.let { mapOf("customerUid" to it, "isOnline" to LocalServer.connected(it)) })
        }
        handle("message/session/messages") { call ->
            val uids = uids(call)
            if (uids.size != 2) return@handle fail(CODE_INVALID_PARAM, "invalid param")
            ok(mapOf("messages" to sessionOf(sessionId(uids[0], uids[1]))))
        }
        handle("message/session/send") { call ->
            val toUid = call.long("toUid")
            val content = call.str("content")?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
            if (toUid == null || content == null) return@handle fail(CODE_INVALID_PARAM, "invalid param")
            val id = say(call.session!!.uid, toUid, content)
            ok(mapOf("session" to session(id, sessionOf(id).filter { it.msgId > (call.long("readOffset") ?: 0) })))
        }
        handle("message/session/list") { call ->
            val me = call.session!!.uid
            ok(mapOf("localSessionInfo" to sessions.keys.mapNotNull { id ->
                val uids = id.split("_").map { it.toLong() }
                if (me !in uids) null else session(id, emptyList()) + ("uid" to (uids - me).firstOrNull())
            }))
        }
        handle("message/session/pull_new") { call ->
            val id = call.str("sessionId").orEmpty()
            ok(mapOf("session" to session(id, sessionOf(id).filter { it.msgId > (call.long("messageReadOffset") ?: 0) })))
        }
        handle("message/session/history") { call ->
            val upTo = call.long("messageReadOffset") ?: 0
            ok(mapOf("messages" to sessionOf(call.str("sessionId").orEmpty()).filter { it.msgId <= upTo }.takeLast(20)))
        }
        handle("message/common/list") { call ->
            val type = call.int("type")
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            val size = (call.int("size") ?: 20).coerceAtLeast(1)
            val list = messagesOf(call.session!!.uid).filter { it.messageType == type }.reversed()
            ok(list.drop((page - 1) * size).take(size))
        }
        handle("message/common/update_status") { call ->
            val wanted = call.str("ids").orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }.toSet()
            val status = call.int("status") ?: UNREAD
            messagesOf(call.session!!.uid).filter { it.id in wanted && it.messageType == call.int("type") }.forEach { it.status = status }
            ok()
        }
        handle("message/activity_reward/list") { call -> ok(activityRewards[call.session!!.uid].orEmpty().reversed()) }
        handle("message/common/unread_count") { call -> ok(messagesOf(call.session!!.uid).count { it.status == UNREAD }) }
    }
}
