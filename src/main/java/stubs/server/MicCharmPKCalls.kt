// Mic charm PK calls of the server stand-in (see LocalServer): a room's PK, started for a number of seconds and closed
// by its id; the room keeps its last PK (running or over). The names are the socket uris of
// service.MicCharmPKHttpService. Each start and close is pushed to the room's members as MIC_CHARM_PKINFO.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object MicCharmPKCalls {

    private const val INVALID = 506
    private const val PK_RUNNING = 1201
    private const val NO_PK = 1202

    /** A room's PK: ends at endTime unless closed before; diamonds per uid. */
    class Pk(val id: String, val roomId: Long, val endTime: Long) {
        var closed = false
        var version = 1L
        val diamonds = ConcurrentHashMap<Long, Long>()

        fun isRunning() = !closed && System.currentTimeMillis() < endTime
    }

    private val seq = AtomicLong(1)

    /** roomId -> the room's last PK. */
    val pks = ConcurrentHashMap<Long, Pk>()

    private fun infoOf(pk: Pk): Map<String, Any?> = mapOf(
        "pkGameId" to pk.id, "serverTime" to System.currentTimeMillis(),
        "data" to mapOf(
            "pushVersion" to pk.version, "isRunning" to pk.isRunning(),
            "remainingMillis" to if (pk.isRunning()) pk.endTime - System.currentTimeMillis() else 0L,
            "diamonds" to pk.diamonds.toMap(),
            "users" to pk.diamonds.keys.associateWith { uid ->
                val account = LocalServer.state.accounts[uid]
                mapOf("uid" to uid, "name" to account?.name.orEmpty(), "url" to account?.url.orEmpty())
            }
        )
    )

    private fun pushToRoom(pk: Pk) {
        val info = infoOf(pk)
        for (member in RoomCalls.membersOf(pk.roomId)) LocalServer.push(member, "MIC_CHARM_PKINFO", info)
    }

    fun register() {
        // MIC_CHARM_PK_GET_INFO: { roomId, isStarted } -> the room's last PK (null when it has had none)
        handle("MIC_CHARM_PK_GET_INFO") { call ->
            ok(call.long("roomId")?.let { pks[it] }?.let { infoOf(it) })
        }
        // MIC_CHARM_PK_START: { roomId, duration (seconds) } -> the new PK; one running PK a room
        handle("MIC_CHARM_PK_START") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(INVALID, "no room")
            val seconds = call.long("duration") ?: 0L
            if (seconds <= 0) return@handle fail(INVALID, "no duration")
            if (pks[roomId]?.isRunning() == true) return@handle fail(PK_RUNNING, "a PK is running")
            val pk = Pk("pk${seq.getAndIncrement()}", roomId, System.currentTimeMillis() + seconds * 1000)
            pks[roomId] = pk
            pushToRoom(pk)
            ok(infoOf(pk))
        }
        // MIC_CHARM_PK_CLOSE: { pkGameId } -> the PK, closed
        handle("MIC_CHARM_PK_CLOSE") { call ->
            val id = call.str("pkGameId")
            val pk = pks.values.firstOrNull { it.id == id } ?: return@handle fail(NO_PK, "no such PK")
            pk.closed = true
            pk.version++
            pushToRoom(pk)
            ok(infoOf(pk))
        }
    }
}
