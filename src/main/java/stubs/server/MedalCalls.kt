// Medal calls of the server stand-in (see LocalServer): the medal catalog, the medals each user holds and which of
// them are on the user's medal stand (in order; the user's info names them as its "medals"), and the medals achieved
// and not yet shown. The names are the paths
// of api.MedalHttpService (the code names none).
package stubs.server

import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object MedalCalls {

    // MedalStatus codes
    private const val OWN = 1
    private const val EQUIPPED = 2
    private const val MAX_EQUIPPED = 5
    private const val MEDAL_INVALID = 916

    /** One medal of the catalog, as MedalData reads it (status and userSubLevel are the holder's). */
    class Medal(
        val medalId: Long, val name: String, val type: Int = 0, val level: Int = 1, val subLevel: Int = 0,
        val url: String = "", val dynamicUrl: String = "", val desc: String = "", val subDesc: String = "",
        val exp: Long = 0, val subStep: Long = 0
    )

    /** A medal a user holds: when it was got (epoch ms), its sub level and its place on the stand (-1: not on it). */
    class Held(val medalId: Long, val createTime: Long, var subLevel: Int, var standIndex: Int = -1)

    /** medalId -> the medal. */
    val catalog = ConcurrentHashMap<Long, Medal>()

    /** uid -> the medals the user holds. */
    private val held = ConcurrentHashMap<Long, MutableList<Held>>()

    /** uid -> the medals achieved and not yet fetched as history. */
    private val achieved = ConcurrentHashMap<Long, MutableList<Held>>()

    private fun heldOf(uid: Long): MutableList<Held> = held.getOrPut(uid) { CopyOnWriteArrayList() }

    /** Gives the user a medal of the catalog (or raises its sub level): it is held and waits to be shown. */
    fun award(uid: Long, medalId: Long, subLevel: Int = 0) {
        val list = heldOf(uid)
        val got = synchronized(list) {
            list.firstOrNull { it.medalId == medalId }?.also { it.subLevel = subLevel }
                ?: Held(medalId, System.currentTimeMillis(), subLevel).also { list.add(it) }
        }
        achieved.getOrPut(uid) { CopyOnWriteArrayList() }.add(got)
    }

    /** The ids of the medals on the user's stand, in order. */
    fun equippedOf(uid: Long): List<Long> = heldOf(uid).filter { it.standIndex >= 0 }.sortedBy { it.standIndex }.map { it.medalId }

    /** Puts the held medals of ids on the user's stand in that order (the others off it), shown in the user's info. */
    fun equip(uid: Long, ids: List<Long>): Boolean {
        val list = heldOf(uid)
        synchronized(list) {
            if (ids.any { id -> list.none { it.medalId == id } }) return false
            list.forEach { got -> got.standIndex = ids.indexOf(got.medalId) }
        }
        LocalServer.state.accounts[uid]?.medals = equippedOf(uid)
        return true
    }

    private fun medalData(medal: Medal, got: Held?): Map<String, Any> = mapOf(
        "medalId" to medal.medalId, "url" to medal.url, "dynamicUrl" to medal.dynamicUrl, "type" to medal.type,
        "level" to medal.level, "currExp" to 0, "exp" to medal.exp, "name" to medal.name, "desc" to medal.desc,
        "subDesc" to medal.subDesc, "status" to if (got == null) 0 else if (got.standIndex >= 0) EQUIPPED else OWN,
        "createTime" to (got?.createTime ?: 0L), "expireTime" to 0, "subLevel" to medal.subLevel,
        "subStep" to medal.subStep, "userSubLevel" to (got?.subLevel ?: 0)
    )

    fun register() {
        handle("medal/all") { ok(catalog.values.sortedBy { it.medalId }.map { medalData(it, null) }) }
        handle("medal/list") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            val status = call.int("status")
            val list = heldOf(uid).filter { status == null || (if (it.standIndex >= 0) EQUIPPED else OWN) == status }
                .sortedWith(compareBy({ if (it.standIndex >= 0) it.standIndex else Int.MAX_VALUE }, { it.medalId }))
            ok(list.mapNotNull { got -> catalog[got.medalId]?.let { medalData(it, got) } })
        }
        handle("medal/achieve_history") { call ->
            // Each achieved medal is handed out once; its content is the achieve item (medal id and sub level).
            val list = achieved.remove(call.session!!.uid).orEmpty()
            val records = list.mapIndexed { i, got ->
                mapOf("id" to i + 1L, "content" to Gson().toJson(mapOf("medalId" to got.medalId, "subLevel" to got.subLevel)),
                    "createTime" to got.createTime)
            }
            ok(mapOf("records" to records, "total" to records.size, "size" to records.size, "current" to 1))
        }
        handle("medal/update_equipped") { call ->
            val ids = call.body.getAsJsonArray("medalIds")?.map { it.asLong }.orEmpty()
            if (ids.size > MAX_EQUIPPED) return@handle fail(MEDAL_INVALID, "at most $MAX_EQUIPPED medals on the stand")
            if (!equip(call.session!!.uid, ids)) return@handle fail(MEDAL_INVALID, "medal not held")
            ok()
        }
    }
}
