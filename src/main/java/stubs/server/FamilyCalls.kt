// Family calls of the server stand-in (see LocalServer): each user's family contributions of the running season
// (http.FamilyHttpService's paths). A contribution is recorded with contribute(); the season's list answers the
// caller's own records, newest first. Applications to join a family are kept by the family owner's uid
// (applyToJoin records one): the owner lists them page by page and agrees or rejects each once.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.ok

object FamilyCalls {

    /** uid -> the user's contributions of the running season (model.MemberActionListener's fields), oldest first. */
    private val contributions = ConcurrentHashMap<Long, CopyOnWriteArrayList<Map<String, Any?>>>()

    fun contribute(uid: Long, desc: String, score: Long) {
        contributions.getOrPut(uid) { CopyOnWriteArrayList() }
            .add(mapOf("desc" to desc, "score" to score, "time" to System.currentTimeMillis()))
    }

    /** One application to join a family (familydata.FamilyJoinApply's fields); status as FamilyApplyStatus. */
    private class Application(val id: Int, val uid: Long, @Volatile var status: Int)

    private const val PAGE_SIZE = 20
    private const val STATUS_TO_HANDLE = 0
    private val applicationIds = AtomicInteger(1)

    /** owner uid -> the applications to the owner's family, oldest first. */
    private val applications = ConcurrentHashMap<Long, CopyOnWriteArrayList<Application>>()

    /** Records uid's application to join the family owned by ownerUid; answers its id. */
    fun applyToJoin(ownerUid: Long, uid: Long): Int {
        val id = applicationIds.getAndIncrement()
        applications.getOrPut(ownerUid) { CopyOnWriteArrayList() }.add(Application(id, uid, STATUS_TO_HANDLE))
        return id
    }

    /** The status of application id (FamilyApplyStatus), or null when there is none. */
    fun applicationStatus(id: Int): Int? = applications.values.flatten().find { it.id == id }?.status

    fun register() {
        handle("family/apply_records") { call ->
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            val list = applications[call.session!!.uid].orEmpty().reversed()
                .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
                .map { mapOf("id" to it.id, "uid" to it.uid, "status" to it.status) }
            ok(mapOf("list" to list))
        }
        handle("family/review") { call ->
            val application = applications[call.session!!.uid].orEmpty().find { it.id == call.int("id") }
            val op = call.int("op")
            when {
                application == null -> fail(LocalServer.CODE_INVALID_PARAM, "no such application")
                application.status != STATUS_TO_HANDLE -> fail(LocalServer.CODE_INVALID_PARAM, "already handled")
                op != 1 && op != 2 -> fail(LocalServer.CODE_INVALID_PARAM, "bad op")
                else -> {
                    // FamilyReviewOp AGREE(1) passes the application, REJECT(2) rejects it (FamilyApplyStatus 1 / 2).
                    application.status = op
                    ok()
                }
            }
        }
        handle("family/season_contribute_score") { call ->
            ok(contributions[call.session!!.uid].orEmpty().reversed())
        }
    }
}
