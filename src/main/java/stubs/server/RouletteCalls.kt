// Roulette games of the server stand-in (see LocalServer), past joining: GamesCalls keeps each room's round and its
// bets (super_winner/game_info, player, bet). Here a round is opened in a room, and started once two or more players
// joined: all but one are weeded out at random, one by one (SUPER_WINNER_RESULT_NOTIFY type 1), and the last one left
// wins the pool of bets in coins (type 2). The program names no call that opens or starts a round (the real server
// does so on its own timer); super_winner/start is the stand-in's own, for whoever runs the server.
package stubs.server

import kotlin.random.Random
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RouletteCalls {

    private const val COIN: Byte = 0
    private const val NO_ROUND = 1002
    private const val TOO_FEW_PLAYERS = 1005
    private const val WEED_OUT = 1
    private const val WIN = 2

    /** Opens a round in the room: each player bets betAmount, up to limitNum players. */
    fun open(roomId: Long, betAmount: Int, limitNum: Int): GamesCalls.RouletteRound =
        GamesCalls.RouletteRound(betAmount, limitNum).also { GamesCalls.roulettes[roomId] = it }

    /**
     * Plays the room's round out: weeds out every player but one in random order, pays the whole pool to the one
     * left and closes the round. The winner's uid, or null when there is no round or fewer than two players.
     */
    fun start(roomId: Long, random: Random = Random.Default): Long? {
        val round = GamesCalls.roulettes[roomId] ?: return null
        val bets = synchronized(round) {
            if (round.inProgress || round.bets.size < 2) return null
            round.inProgress = true
            LinkedHashMap(round.bets)
        }
        val order = bets.keys.shuffled(random)
        val watchers = (RoomCalls.membersOf(roomId) + bets.keys).toSet()
        for (uid in order.dropLast(1)) {
            val notify = resultOf(uid, WEED_OUT, bets.getValue(uid))
            watchers.forEach { LocalServer.push(it, "SUPER_WINNER_RESULT_NOTIFY", notify) }
        }
        val winner = order.last()
        val pool = bets.values.sum()
        WalletCalls.credit(winner, COIN, pool)
        GamesCalls.roulettes.remove(roomId, round)
        val notify = resultOf(winner, WIN, pool)
        watchers.forEach { LocalServer.push(it, "SUPER_WINNER_RESULT_NOTIFY", notify) }
        return winner
    }

    private fun resultOf(uid: Long, type: Int, coins: Int): Map<String, Any> {
        val account = LocalServer.state.accounts[uid]
        return mapOf(
            "seqId" to System.currentTimeMillis(), "type" to type, "uid" to uid,
            "avatar" to account?.url.orEmpty(), "name" to account?.name.orEmpty(), "coins" to coins
        )
    }

    fun register() {
        // super_winner/start: { roomId } -> { winner } (the round is played out and closed)
        handle("super_winner/start") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(NO_ROUND, "no room")
            if (GamesCalls.roulettes[roomId] == null) return@handle fail(NO_ROUND, "no roulette round in this room")
            val winner = start(roomId) ?: return@handle fail(TOO_FEW_PLAYERS, "fewer than two players")
            ok(mapOf("winner" to winner))
        }
    }
}
