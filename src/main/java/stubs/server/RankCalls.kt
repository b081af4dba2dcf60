// Rank calls of the server stand-in (see LocalServer): the rank boards, their tops and their rewards. The names are the paths of
// rankapi.RankHttpService. A board is worked out from the gifts the stand-in keeps (RoomRankCalls.contributions: the
// coins each user's gifts brought a room, by day) in the asked period (day, week from Monday, month) that holds the
// asked date: type 1 ranks the senders, type 2 the owners of the rooms the gifts went to, type 0 the rooms. The reward tiers of each board (party, gifter, star) and the time the rewards end are
// the server's content, kept here (no tiers and no end until set); the answer's remainingTime is the seconds left until that end.
package stubs.server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RankCalls {

    /** The reward tiers of each board (party, gifter, star), in the wire form of the program's RankRewardItem. */
    val partyRewards = CopyOnWriteArrayList<Map<String, Any?>>()
    val gifterRewards = CopyOnWriteArrayList<Map<String, Any?>>()
    val starRewards = CopyOnWriteArrayList<Map<String, Any?>>()

    /** When (epoch seconds) the current rewards end; 0 while none is set. */
    @Volatile
    var rewardsEndSeconds: Long = 0

    /** Board types and periods of the program (RankActivity's type and day ids). */
    private const val TYPE_PARTY = 0
    private const val TYPE_GIFT = 1
    private const val TYPE_STAR = 2
    private const val TIME_WEEK = 1
    private const val TIME_MONTH = 2

    fun register() {
        // rank/list: { boardInfo: { range, type, time }, boardTime, boardDate } -> RankListRes (places best first and
        // the caller's own place; the scores are coins, scoreType 0)
        handle("rank/list") { call ->
            val board = call.body.getAsJsonObject("boardInfo")
            val scores = scores(board?.get("type")?.asInt ?: TYPE_GIFT, board?.get("time")?.asInt ?: 0, call.str("boardDate"))
            val places = scores.map(::place)
            val self = call.session!!.uid
            val selfIndex = scores.indexOfFirst { it.first.first == self }
            val mine = mapOf(
                "uid" to self, "rankScore" to (scores.getOrNull(selfIndex)?.second ?: 0L), "rank" to selfIndex + 1,
                "roomId" to scores.getOrNull(selfIndex)?.first?.second
            )
            ok(mapOf("boardInfo" to board, "boardRankInfos" to places, "userRankInfo" to mine, "scoreType" to 0))
        }

        // rank/top_info: { boardTime } -> { type: { time: the first three places of today's board } } for each board
        // type and period (three: the places the room list's rank tops show; a board with none is left out)
        handle("rank/top_info") { _ ->
            ok(listOf(TYPE_PARTY, TYPE_GIFT, TYPE_STAR).associate { type ->
                type.toString() to (0..TIME_MONTH).associate { time ->
                    time.toString() to scores(type, time, null).take(3).map(::place)
                }.filterValues { it.isNotEmpty() }
            }.filterValues { it.isNotEmpty() })
        }

        // rank/rewards: -> { remainingTime: seconds left, topPartyRewards, topGiferRewards, topStarRewards }
        handle("rank/rewards", needLogin = false) { _ ->
            val left = (rewardsEndSeconds - System.currentTimeMillis() / 1000).coerceAtLeast(0)
            ok(
                mapOf(
                    "remainingTime" to left,
                    "topPartyRewards" to partyRewards.toList(),
                    "topGiferRewards" to gifterRewards.toList(),
                    "topStarRewards" to starRewards.toList()
                )
            )
        }
    }

    /** A board's places, best first: ((uid, the room of a party board), coins). */
    private fun scores(type: Int, time: Int, date: String?): List<Pair<Pair<Long, Long?>, Long>> {
        val days = daysOf(date, time)
        val gifts = RoomRankCalls.contributions.filter { it.day in days }
        return when (type) {
            TYPE_GIFT -> gifts.groupBy { it.uid to null }
            TYPE_PARTY -> gifts.groupBy { (LocalServer.state.rooms[it.roomId]?.ownerUid ?: 0L) to it.roomId }
            else -> gifts.groupBy { (LocalServer.state.rooms[it.roomId]?.ownerUid ?: 0L) to null }
        }.filterKeys { it.first != 0L }.map { (key, list) -> key to list.sumOf { it.coins } }.sortedByDescending { it.second }
    }

    private fun place(score: Pair<Pair<Long, Long?>, Long>): Map<String, Any?> =
        mapOf("uid" to score.first.first, "rankScore" to score.second, "roomId" to score.first.second)

    /** The day keys (yyyyMMdd) of the period that holds the asked date (any form with year, month, day; today if none). */
    private fun daysOf(date: String?, time: Int): Set<String> {
        val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        val digits = date?.filter { it.isDigit() }.orEmpty()
        val calendar = Calendar.getInstance()
        calendar.time = (if (digits.length == 8) format.parse(digits) else null) ?: Date()
        val count = when (time) {
            TIME_WEEK -> {
                calendar.firstDayOfWeek = Calendar.MONDAY
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                7
            }
            TIME_MONTH -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            }
            else -> 1
        }
        return (0 until count).map { format.format(calendar.time).also { calendar.add(Calendar.DAY_OF_YEAR, 1) } }.toSet()
    }
}
