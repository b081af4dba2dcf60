// Ludo calls of the server stand-in (see LocalServer): the ludo game a room's user sets up (its mode, how many
// players and the fee each pays) until it is closed. The names are the socket uris of ludo.datasource.LudoDataSource.
// A room holds one game at a time.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object LudoCalls {

    private const val NO_ROOM = 506
    private const val GAME_EXISTS = 1101
    private const val NO_GAME = 1102

    /** A room's ludo game as set up: mode (LudoGameMode's value), players and fee; made by creator. */
    class Game(val creator: Long, val mode: Int, val maxPlayerCnt: Int, val gameFee: Int)

    /** roomId -> the room's ludo game. */
    val games = ConcurrentHashMap<Long, Game>()

    /** roomId -> micIndex -> the users invited to the game's seat, latest invite last. */
    val invites = ConcurrentHashMap<Long, MutableMap<Int, MutableList<Long>>>()

    fun register() {
        // GAME_LUDO_INIT: { roomId, mode, maxPlayerCnt, gameFee } -> sets up the room's game (one at a time)
        handle("GAME_LUDO_INIT") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(NO_ROOM, "no room")
            val game = Game(call.session!!.uid, call.int("mode") ?: 0, call.int("maxPlayerCnt") ?: 2, call.int("gameFee") ?: 0)
            if (games.putIfAbsent(roomId, game) != null) return@handle fail(GAME_EXISTS, "the room has a game")
            ok(null)
        }
        // GAME_LUDO_CLOSE: { roomId } -> closes the room's game
        handle("GAME_LUDO_CLOSE") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(NO_ROOM, "no room")
            if (games.remove(roomId) == null) return@handle fail(NO_GAME, "the room has no game")
            ok(null)
        }
        // GAME_LUDO_INVITE_MATCHING: { roomId, micIndex, uids } -> invites the users to the game's seat (a game must be set up)
        handle("GAME_LUDO_INVITE_MATCHING") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(NO_ROOM, "no room")
            if (!games.containsKey(roomId)) return@handle fail(NO_GAME, "the room has no game")
            val micIndex = call.int("micIndex") ?: 0
            val uids = call.body.get("uids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()
            synchronized(invites) { invites.getOrPut(roomId) { HashMap() }.getOrPut(micIndex) { ArrayList() }.addAll(uids) }
            ok(null)
        }
    }
}
