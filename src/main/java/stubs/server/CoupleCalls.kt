// Couple calls of the server stand-in (see LocalServer): the seconds each user was on the mic beside each partner
// (intimacy/on_mic of couplehttp.CoupleOnMicHttpService), added up per pair.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object CoupleCalls {

    /** (uid, partner uid) -> the seconds on the mic together reported by uid. */
    val onMicSeconds = ConcurrentHashMap<Pair<Long, Long>, Long>()

    private fun LocalServer.Call.longs(key: String): List<Long> =
        body.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()

    fun register() {
        handle("intimacy/on_mic") { call ->
            val uid = call.session!!.uid
            val seconds = (call.int("seconds") ?: 0).toLong()
            call.longs("uids").forEach { partner -> onMicSeconds.merge(uid to partner, seconds) { a, b -> a + b } }
            ok()
        }
    }
}
