// Room game calls of the server stand-in (see LocalServer): whether the lucky fruit and slot entrances are shown,
// the roulette round of each room (its bets and players), and the rocket of each room (level, score, top senders).
// The program names none of these calls, so the names are the stand-in's own, the paths of gameapi.GameHttpService,
// roulettehttp.RouletteHttpApi and rockethttp.RocketHttpService. What the server decides (entrances shown, a round
// opened, a rocket's thresholds) is its content, kept here and set by whoever runs the server.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object GamesCalls {

    private const val COIN: Byte = 0
    private const val NOT_ENOUGH_COIN = 1001
    private const val NO_ROUND = 1002
    private const val ALREADY_JOINED = 1003
    private const val ROUND_FULL = 1004

    /** Whether the room game entrances are shown (hidden until set). */
    @Volatile
    var luckyFruitShown = false

    @Volatile
    var slotShown = false

    /** One roulette round of a room: every player bets betAmount, up to limitNum players. */
    class RouletteRound(val betAmount: Int, val limitNum: Int) {
        /** uid -> coins bet, in joining order. */
        val bets = LinkedHashMap<Long, Int>()
        var inProgress = false
    }

    /** roomId -> the room's open roulette round. */
    val roulettes = ConcurrentHashMap<Long, RouletteRound>()

    /** One room's rocket: its level (1..3), its score and the scores that reach each level. */
    class Rocket(val thresholds: List<Long>) {
        var level = 1
        var score = 0L

        /** level -> uid -> score the user gave at that level. */
        val senders = HashMap<Int, HashMap<Long, Long>>()

        /** level -> reward entry (TopRewardTabIndex: rank 1..3, 999 the room's online users) -> its rewards (RewardDetailData fields). */
        val rewards = HashMap<Int, HashMap<Int, List<Map<String, Any>>>>()
    }

    /** roomId -> the room's rocket (rooms without one have no rocket open). */
    val rockets = ConcurrentHashMap<Long, Rocket>()

    private fun playerOf(uid: Long, coins: Int, rank: Int): Map<String, Any?> {
        val account = LocalServer.state.accounts[uid]
        return mapOf(
            "avatar" to account?.url.orEmpty(), "coins" to coins, "isLoser" to false,
            "name" to account?.name.orEmpty(), "uid" to uid, "rank" to rank
        )
    }

    private fun gameInfoOf(uid: Long, round: RouletteRound?): Map<String, Any?> {
        val players = round?.let { r -> synchronized(r) { r.bets.entries.mapIndexed { i, e -> playerOf(e.key, e.value, i + 1) } } }.orEmpty()
        return mapOf(
            "isShow" to (round != null),
            "allowedBet" to (round != null && !round.inProgress && players.size < round.limitNum),
            "bonusPool" to players.sumOf { it["coins"] as Int },
            "configInfo" to mapOf("limitNum" to (round?.limitNum ?: 0), "officialRebate" to 0f, "ownerRebate" to 0f),
            "inProgress" to (round?.inProgress ?: false),
            "leftTime" to 0,
            "playerCount" to players.size,
            "playerInfoList" to players,
            "uid" to uid,
            "winRate" to if (players.isEmpty()) 0 else 100 / players.size
        )
    }

    fun register() {
        // game/lucky_fruit/show, game/slot/show: { appId } -> { show }
        handle("game/lucky_fruit/show") { ok(mapOf("show" to luckyFruitShown)) }
        handle("game/slot/show") { ok(mapOf("show" to slotShown)) }

        // super_winner/game_info: { roomId } -> the room's round (isShow false when none is open)
        handle("super_winner/game_info") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(NO_ROUND, "no room")
            ok(gameInfoOf(call.session!!.uid, roulettes[roomId]))
        }
        // super_winner/player: { roomId } -> the caller's player of the round, or null when not in it
        handle("super_winner/player") { call ->
            val uid = call.session!!.uid
            val round = call.long("roomId")?.let { roulettes[it] }
            val player = round?.let { r -> synchronized(r) { r.bets.keys.indexOf(uid).takeIf { it >= 0 }?.let { playerOf(uid, r.bets[uid]!!, it + 1) } } }
            ok(player)
        }
        // super_winner/bet: { betAmount, roomid } -> joins the round with the round's bet, paid in coins; the room's
        // members are told by SUPER_WINNER_BET_NOTIFY
        handle("super_winner/bet") { call ->
            val uid = call.session!!.uid
            val roomId = call.long("roomid") ?: call.long("roomId") ?: return@handle fail(NO_ROUND, "no room")
            val round = roulettes[roomId] ?: return@handle fail(NO_ROUND, "no roulette round in this room")
            synchronized(round) {
                if (round.bets.containsKey(uid)) return@handle fail(ALREADY_JOINED, "already joined")
                if (round.inProgress || round.bets.size >= round.limitNum) return@handle fail(ROUND_FULL, "the round is full")
                if (!WalletCalls.debit(uid, COIN, round.betAmount)) return@handle fail(NOT_ENOUGH_COIN, "not enough coins")
                round.bets[uid] = round.betAmount
            }
            val account = LocalServer.state.accounts[uid]
            val notify = mapOf(
                "seqId" to System.currentTimeMillis(), "uid" to uid, "avatar" to account?.url.orEmpty(),
                "name" to account?.name.orEmpty(), "coins" to round.betAmount, "roomid" to roomId, "isNew" to true
            )
            LocalServer.push(uid, "SUPER_WINNER_BET_NOTIFY", notify)
            ok(null)
        }

        // rocket/info: { roomId, isForceUpdate } -> the room's rocket (status 0 when the room has none)
        handle("rocket/info") { call ->
            val rocket = call.long("roomId")?.let { rockets[it] }
            if (rocket == null) {
                ok(mapOf("status" to 0, "level" to 1, "score" to 0L, "levelThresholds" to emptyList<Any>(), "rewardGroups" to emptyList<Any>()))
            } else synchronized(rocket) {
                ok(mapOf(
                    "status" to 1, "level" to rocket.level, "score" to rocket.score,
                    "levelThresholds" to rocket.thresholds.mapIndexed { i, t -> mapOf("level" to i + 1, "threshold" to t) },
                    "rewardGroups" to rocket.rewards.map { (level, entries) ->
                        mapOf("level" to level, "entries" to entries.map { (id, details) -> mapOf("id" to id, "details" to details) })
                    }
                ))
            }
        }
        // rocket/top_user: { roomId, level } -> the level's senders, highest score first, ranked from 1
        handle("rocket/top_user") { call ->
            val rocket = call.long("roomId")?.let { rockets[it] }
            val level = call.int("level") ?: 1
            val top = rocket?.let { r -> synchronized(r) { r.senders[level]?.entries?.sortedByDescending { it.value }.orEmpty() } }.orEmpty()
            ok(top.mapIndexed { i, e ->
                val account = LocalServer.state.accounts[e.key]
                mapOf("rank" to i + 1, "uid" to e.key, "score" to e.value, "avatarUrl" to account?.url.orEmpty(), "nickname" to account?.name.orEmpty())
            })
        }
        // rocket/reward_info: { roomId, level } -> the level's rewarded users (none are kept: no launch gives rewards here)
        handle("rocket/reward_info") { ok(mapOf("rankUserList" to emptyList<Any>())) }
        // rocket/reward_record: RocketCalls (the records of launches)
    }
}
