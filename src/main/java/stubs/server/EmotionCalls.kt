// Emotion calls of the server stand-in (see LocalServer), the socket uris of http.EmotionHttpService: the emotion
// packages (EMOTION_GET_PACKAGES: those in `packages`, empty until something adds one), one emotion's info
// (EMOTION_GET_INFO) and sending one in a room (EMOTION_SEND): refused when the sender is not in that room, else it is
// kept in `sent` and every member of the room is told it (EMOTION_BROADCAST).
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object EmotionCalls {

    private const val CODE_NOT_IN_ROOM = 508

    /** One emotion as the server holds it (type 1 is a plain picture emotion). */
    class Emotion(val id: Int, val name: String, val type: Int = 1, val iconUrl: String = "", val packageUrl: String = "", val version: Int = 1)

    /** One package (kind) of emotions. */
    class Pack(val kind: Int, val kindUrl: String, val emotions: List<Emotion>)

    /** One emotion sent: by whom, in which room, from which position. */
    class Sent(val senderUid: Long, val roomId: Long, val emotionId: Int, val position: Int)

    val packages = CopyOnWriteArrayList<Pack>()

    val sent = CopyOnWriteArrayList<Sent>()

    private fun emotionJson(e: Emotion, kind: Int): Map<String, Any> = mapOf(
        "resourceId" to e.id, "name" to e.name, "type" to e.type, "iconUrl" to e.iconUrl, "packageUrl" to e.packageUrl,
        "version" to e.version, "sort" to e.id, "status" to 0, "resultDuration" to 0, "duration" to 0, "kind" to kind
    )

    private fun packJson(p: Pack): Map<String, Any> = mapOf(
        "emotionList" to p.emotions.map { emotionJson(it, p.kind) }, "kind" to p.kind, "kindUrl" to p.kindUrl,
        "cpType" to false, "minCpLevel" to 0, "disable" to false, "minSvipLevel" to 0
    )

    fun register() {
        // EMOTION_GET_PACKAGES: versions, language -> [package]
        handle("EMOTION_GET_PACKAGES") { _ ->
            ok(packages.map { packJson(it) })
        }
        // EMOTION_GET_INFO: emotionId -> emotion
        handle("EMOTION_GET_INFO") { call ->
            val id = call.int("emotionId")
            val found = packages.firstNotNullOfOrNull { p -> p.emotions.firstOrNull { it.id == id }?.let { emotionJson(it, p.kind) } }
                ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no emotion $id")
            ok(found)
        }
        // EMOTION_SEND: emotionId, roomId, position -> (EMOTION_BROADCAST to the room's members)
        handle("EMOTION_SEND") { call ->
            val uid = call.session!!.uid
            val roomId = call.long("roomId") ?: 0L
            val emotionId = call.int("emotionId") ?: 0
            val members = RoomCalls.membersOf(roomId)
            if (uid !in members) return@handle fail(CODE_NOT_IN_ROOM, "not in room")
            if (packages.none { p -> p.emotions.any { it.id == emotionId } }) {
                return@handle fail(LocalServer.CODE_INVALID_PARAM, "no emotion $emotionId")
            }
            sent.add(Sent(uid, roomId, emotionId, call.int("position") ?: 0))
            val notify = mapOf(
                "senderUid" to uid, "targetUid" to 0L, "roomId" to roomId, "emotionId" to emotionId, "resultIndex" to 0
            )
            members.forEach { LocalServer.push(it, "EMOTION_BROADCAST", notify) }
            ok()
        }
    }
}
