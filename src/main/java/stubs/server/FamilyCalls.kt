// Family calls of the server stand-in (see LocalServer): each user's family contributions of the running season
// (http.FamilyHttpService's paths). A contribution is recorded with contribute(); the season's list answers the
// caller's own records, newest first.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object FamilyCalls {

    /** uid -> the user's contributions of the running season (model.MemberActionListener's fields), oldest first. */
    private val contributions = ConcurrentHashMap<Long, CopyOnWriteArrayList<Map<String, Any?>>>()

    fun contribute(uid: Long, desc: String, score: Long) {
        contributions.getOrPut(uid) { CopyOnWriteArrayList() }
            .add(mapOf("desc" to desc, "score" to score, "time" to System.currentTimeMillis()))
    }

    fun register() {
        handle("family/season_contribute_score") { call ->
            ok(contributions[call.session!!.uid].orEmpty().reversed())
        }
    }
}
