// Chat match calls of the server stand-in (see LocalServer); the names are the paths of http.ChatMatchHttpService.
// chat_match/config: the chances left today (DAILY_CHANCES a user a UTC day), the poll interval and the wait limit.
// chat_match/start (matchId chosen by the caller, matchFemaleOrMale: the gender wished): refused with 926 when the
// caller has set no tags (ProfileCalls.tags) and with 927 when no chance is left today; else a chance is used and the
// caller is matched with a known account of the wished gender: first one waiting for a match that wishes the caller's
// gender (that user learns it by MATCH_RESULT_NOTIFY), else any such account; with none known the caller waits.
// chat_match/query answers the match's outcome (opUid 0 while waiting); chat_match/cancel ends a waiting match.
package stubs.server

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object ChatMatchCalls {

    const val DAILY_CHANCES = 5
    const val QUERY_INTERVAL_SECONDS = 3L
    const val TIMEOUT_SECONDS = 30L

    /** ServerCode.MUST_SET_LABEL_BEFORE_MATCH / NO_CHANCE_TO_MATCH of the program. */
    const val CODE_MUST_SET_TAGS = 926
    const val CODE_NO_CHANCE = 927

    class Waiting(val matchId: Long, val wishFemale: Boolean)

    /** Chances used, by "uid:day". */
    val used = ConcurrentHashMap<String, Int>()

    /** Users waiting for a match, by uid. */
    val waiting = ConcurrentHashMap<Long, Waiting>()

    /** Outcomes, by "uid:matchId": the matched user's uid and gender. */
    val results = ConcurrentHashMap<String, Pair<Long, Int>>()

    /** Whether the user has chosen at least one label (USER_SET_TAGS). */
    private fun hasTags(uid: Long) =
        ProfileCalls.tags[uid].orEmpty().any { (it["labelSelected"] as? List<*>).orEmpty().isNotEmpty() }

    private fun today() = LocalDate.now(ZoneOffset.UTC).toString()

    private fun left(uid: Long) = DAILY_CHANCES - (used["$uid:${today()}"] ?: 0)

    private fun isFemale(uid: Long) = LocalServer.state.accounts[uid]?.gender == 0

    private fun outcome(uid: Long, matchId: Long): Map<String, Any> {
        val (opUid, opGender) = results["$uid:$matchId"] ?: (0L to -1)
        return mapOf("matchId" to matchId, "opUid" to opUid, "opGender" to opGender)
    }

    fun register() {
        handle("chat_match/config") { call ->
            ok(mapOf(
                "matchTimeutSeconds" to TIMEOUT_SECONDS,
                "matchQueryInterval" to QUERY_INTERVAL_SECONDS,
                "matchChance" to left(call.session!!.uid),
                "entranceVisible" to true,
            ))
        }
        handle("chat_match/start") { call ->
            val uid = call.session!!.uid
            val matchId = call.long("matchId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no matchId")
            val wishFemale = call.body.get("matchFemaleOrMale")?.asBoolean ?: true
            if (!hasTags(uid)) return@handle fail(CODE_MUST_SET_TAGS, "set your tags first")
            if (left(uid) <= 0) return@handle fail(CODE_NO_CHANCE, "no match chance left today")
            used.merge("$uid:${today()}", 1, Int::plus)
            waiting.remove(uid)
            val wished = { other: Long -> other != uid && isFemale(other) == wishFemale }
            val partner = waiting.entries.firstOrNull { (other, w) -> wished(other) && w.wishFemale == isFemale(uid) }?.key
                ?: LocalServer.state.accounts.keys.sorted().firstOrNull(wished)
            if (partner == null) {
                waiting[uid] = Waiting(matchId, wishFemale)
            } else {
                results["$uid:$matchId"] = partner to (LocalServer.state.accounts[partner]?.gender ?: -1)
                waiting.remove(partner)?.let { w ->
                    results["$partner:${w.matchId}"] = uid to (LocalServer.state.accounts[uid]?.gender ?: -1)
                    LocalServer.push(partner, "MATCH_RESULT_NOTIFY", outcome(partner, w.matchId))
                }
            }
            ok()
        }
        handle("chat_match/query") { call ->
            val matchId = call.long("matchId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no matchId")
            ok(outcome(call.session!!.uid, matchId))
        }
        handle("chat_match/cancel") { call ->
            val uid = call.session!!.uid
            val matchId = call.long("matchId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no matchId")
            waiting.remove(uid)?.takeIf { it.matchId != matchId }?.let { waiting[uid] = it }
            ok(results["$uid:$matchId"]?.let { outcome(uid, matchId) })
        }
    }
}
