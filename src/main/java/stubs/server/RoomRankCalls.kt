// Room contribution board of the server stand-in (see LocalServer): the coins each user's gifts brought a room, by
// day. room/rank_board (api.RoomRankHttpService) answers a room's board for the day or the week (Monday first) that
// holds the asked day key (yyyyMMdd, today when absent): the room's total, the contributors best first, and the room's
// place among all rooms by their totals in that window (RoomRankRes, RoomRankItem).
package stubs.server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RoomRankCalls {

    /** BoardTime of the program. */
    private const val WINDOW_DAILY = 0

    /** coins a user's gift brought the room on the given day (yyyyMMdd). */
    class Contribution(val roomId: Long, val uid: Long, val coins: Long, val day: String)

    val contributions = CopyOnWriteArrayList<Contribution>()

    /** Records a gift of the given worth sent in the room today (what a gift send in a room adds). */
    fun contribute(roomId: Long, uid: Long, coins: Long) {
        contributions.add(Contribution(roomId, uid, coins, dayKey(Date())))
    }

    fun register() {
        // room/rank_board: query { boardType, posType, window, roomId }, page (day key), refresh
        handle("room/rank_board") { call ->
            val query = call.body.getAsJsonObject("query")
            val roomId = query?.get("roomId")?.asLong ?: 0L
            val window = query?.get("window")?.asInt ?: WINDOW_DAILY
            val day = call.str("page")?.takeIf { it.isNotEmpty() } ?: dayKey(Date())
            val days = if (window == WINDOW_DAILY) setOf(day) else weekOf(day)
            val inWindow = contributions.filter { it.day in days }
            val totals = inWindow.groupBy { it.roomId }.mapValues { (_, list) -> list.sumOf { it.coins } }
            val total = totals[roomId] ?: 0L
            val place = if (total > 0) totals.values.count { it > total } + 1 else 0
            val items = inWindow.filter { it.roomId == roomId }.groupBy { it.uid }
                .map { (uid, list) -> uid to list.sumOf { it.coins } }
                .sortedByDescending { it.second }
                .map { (uid, coins) -> mapOf("score" to coins, "user" to LocalServer.state.accounts[uid]) }
            ok(mapOf("totalValue" to total, "myValue" to total, "myRank" to place, "items" to items))
        }
    }

    private fun dayKey(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)

    /** The day keys of the week (Monday to Sunday) that holds the day. */
    private fun weekOf(day: String): Set<String> {
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(day) ?: Date()
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        return (0 until 7).map { dayKey(calendar.time).also { calendar.add(Calendar.DAY_OF_YEAR, 1) } }.toSet()
    }
}
