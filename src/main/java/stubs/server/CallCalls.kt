// Call calls of the server stand-in (see LocalServer); the names are the paths of call.CallHttpService.
// A call's room is the voice channel a call match gave two users (CallMatchCalls.results). call/join (roomId, from):
// only those two may join, and not once the call has ended (refused with 506); the joiner is answered with a voice
// token and rtcType 1 (TRTC), and is in the call until it leaves. call/leave (roomId, reason): the leaver hangs up,
// the call ends, and each other user still in it learns so by CALL_END_NOTIFY (notifyId, roomId).
package stubs.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object CallCalls {

    /** The users in each call, by room id. */
    val members = ConcurrentHashMap<Long, MutableSet<Long>>()

    /** Calls hung up, with the reason given, by room id. */
    val ended = ConcurrentHashMap<Long, String>()

    private val notifyIds = AtomicLong(1)

    private fun isCallOf(uid: Long, roomId: Long) =
        CallMatchCalls.results.any { (key, m) -> key.startsWith("$uid:") && m.channel == roomId }

    /** The user answers (or opens) the call: answered with the voice token, or null when the user may not join. */
    fun join(uid: Long, roomId: Long): Map<String, Any>? {
        if (!isCallOf(uid, roomId) || ended.containsKey(roomId)) return null
        members.getOrPut(roomId) { ConcurrentHashMap.newKeySet() }.add(uid)
        return mapOf("token" to UUID.randomUUID().toString(), "rtcType" to 1)
    }

    /** The user hangs up: the call ends for everyone in it. */
    fun leave(uid: Long, roomId: Long, reason: String): Boolean {
        val users = members[roomId] ?: return false
        if (!users.remove(uid)) return false
        ended[roomId] = reason
        users.forEach { LocalServer.push(it, "CALL_END_NOTIFY", mapOf("notifyId" to notifyIds.getAndIncrement(), "roomId" to roomId)) }
        users.clear()
        return true
    }

    fun register() {
        handle("call/join") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no roomId")
            join(call.session!!.uid, roomId)?.let { ok(it) } ?: fail(LocalServer.CODE_INVALID_PARAM, "not in this call")
        }
        handle("call/leave") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no roomId")
            if (leave(call.session!!.uid, roomId, call.str("reason").orEmpty())) ok() else fail(LocalServer.CODE_INVALID_PARAM, "not in this call")
        }
    }
}
