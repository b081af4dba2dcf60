// Call match calls of the server stand-in (see LocalServer); the names are the paths of matchapi.CallMatchHttpService.
// call_match/config: the free voice matches left today (FREE_CHANCES a user a UTC day), the poll interval, the wait
// limit and the coin price of a paid match. call_match/start (matchId chosen by the caller, matchFemaleOrMale: the
// gender wished, paidMatch): refused with 926 when the caller has set no tags (ProfileCalls.tags); a free start with
// no free chance left is refused with 929; a paid start costs PAID_PRICE coins (518 when the balance is short). The
// caller is matched with a user waiting for a call match who wishes the caller's gender and is of the wished gender;
// both get the same new voice channel and the waiting one learns it by MATCH_RESULT_NOTIFY; with none the caller
// waits. call_match/query answers the match's outcome (matchedUid 0 while waiting); call_match/cancel ends a wait.
package stubs.server

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object CallMatchCalls {

    const val FREE_CHANCES = 3
    const val PAID_PRICE = 50
    const val QUERY_INTERVAL_SECONDS = 3L
    const val TIMEOUT_SECONDS = 30L

    /** ServerCode MUST_SET_LABEL_BEFORE_MATCH / NO_FREE_MATCH_TIMES / CURRENCY_NOT_ENOUGH of the program. */
    const val CODE_MUST_SET_TAGS = 926
    const val CODE_NO_FREE_TIMES = 929
    const val CODE_CURRENCY_NOT_ENOUGH = 518

    class Waiting(val matchId: Long, val wishFemale: Boolean)

    class Matched(val uid: Long, val gender: Int, val channel: Long)

    /** Free chances used, by "uid:day". */
    val used = ConcurrentHashMap<String, Int>()

    /** Users waiting for a call match, by uid. */
    val waiting = ConcurrentHashMap<Long, Waiting>()

    /** Outcomes, by "uid:matchId". */
    val results = ConcurrentHashMap<String, Matched>()

    private val channels = AtomicLong(700_000L)

    private fun hasTags(uid: Long) =
        ProfileCalls.tags[uid].orEmpty().any { (it["labelSelected"] as? List<*>).orEmpty().isNotEmpty() }

    private fun today() = LocalDate.now(ZoneOffset.UTC).toString()

    private fun left(uid: Long) = FREE_CHANCES - (used["$uid:${today()}"] ?: 0)

    private fun isFemale(uid: Long) = LocalServer.state.accounts[uid]?.gender == 0

    private fun genderOf(uid: Long) = LocalServer.state.accounts[uid]?.gender ?: -1

    fun outcome(uid: Long, matchId: Long): Map<String, Any> {
        val m = results["$uid:$matchId"]
        return mapOf(
            "matchId" to matchId,
            "matchedUid" to (m?.uid ?: 0L),
            "matchVoiceChannel" to (m?.channel ?: 0L),
            "matchedPhase" to if (m == null) 0 else 1,
            "matchType" to 1,
            "matchedUidType" to 0,
        )
    }

    fun register() {
        handle("call_match/config") { call ->
            ok(mapOf(
                "matchTimeutSeconds" to TIMEOUT_SECONDS,
                "matchQueryInterval" to QUERY_INTERVAL_SECONDS,
                "matchChance" to left(call.session!!.uid),
                "paidMatchCoinPrice" to PAID_PRICE,
                "entranceVisible" to true,
            ))
        }
        handle("call_match/start") { call ->
            val uid = call.session!!.uid
            val matchId = call.long("matchId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no matchId")
            val wishFemale = call.body.get("matchFemaleOrMale")?.asBoolean ?: true
            val paid = call.body.get("paidMatch")?.asBoolean ?: false
            if (!hasTags(uid)) return@handle fail(CODE_MUST_SET_TAGS, "set your tags first")
            if (paid) {
                if (!WalletCalls.debit(uid, 0, PAID_PRICE, "call match")) return@handle fail(CODE_CURRENCY_NOT_ENOUGH, "not enough coins")
            } else {
                if (left(uid) <= 0) return@handle fail(CODE_NO_FREE_TIMES, "no free match left today")
                used.merge("$uid:${today()}", 1, Int::plus)
            }
            waiting.remove(uid)
            val partner = waiting.entries.firstOrNull { (other, w) ->
                other != uid && isFemale(other) == wishFemale && w.wishFemale == isFemale(uid)
            }
            if (partner == null) {
                waiting[uid] = Waiting(matchId, wishFemale)
            } else {
                val (other, w) = partner
                waiting.remove(other)
                val channel = channels.incrementAndGet()
                results["$uid:$matchId"] = Matched(other, genderOf(other), channel)
                results["$other:${w.matchId}"] = Matched(uid, genderOf(uid), channel)
                LocalServer.push(other, "MATCH_RESULT_NOTIFY", outcome(other, w.matchId))
            }
            ok()
        }
        handle("call_match/query") { call ->
            val matchId = call.long("matchId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no matchId")
            ok(outcome(call.session!!.uid, matchId))
        }
        handle("call_match/cancel") { call ->
            val uid = call.session!!.uid
            val matchId = call.long("matchId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no matchId")
            waiting.remove(uid)?.takeIf { it.matchId != matchId }?.let { waiting[uid] = it }
            ok(results["$uid:$matchId"]?.let { outcome(uid, matchId) })
        }
    }
}
