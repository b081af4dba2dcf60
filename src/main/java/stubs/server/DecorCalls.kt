// User config calls of the server stand-in (see LocalServer): each user's config strings by decor type (the
// program's DecorType codes, e.g. 27 the IM level limit), read one user or many at a time and set by the user
// himself, and whether a user has the lady privilege (the server's content, set by whoever runs it). The names are the
// socket uris of profilehttp.DecorRepository; answers as decordata reads them.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object DecorCalls {

    /** uid -> (decor type -> config string); a user without a config of a type has none stored. */
    val configs = ConcurrentHashMap<Long, ConcurrentHashMap<Int, String>>()

    /** The users who have the lady privilege. */
    val ladyPrivileged: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    fun configsOf(uid: Long): ConcurrentHashMap<Int, String> = configs.getOrPut(uid) { ConcurrentHashMap() }

    private fun ints(call: LocalServer.Call, key: String): List<Int> =
        call.body.getAsJsonArray(key)?.map { it.asInt } ?: emptyList()

    fun register() {
        // USER_GET_CONFIG: uid, types -> { configMap: { type: config }, timestamp }
        handle("USER_GET_CONFIG") { call ->
            val stored = configsOf(call.long("uid") ?: call.session!!.uid)
            val map = ints(call, "types").mapNotNull { type -> stored[type]?.let { type to it } }.toMap()
            ok(mapOf("configMap" to map, "timestamp" to System.currentTimeMillis()))
        }
        // USER_BATCH_GET_CONFIG: uids, types -> { decorMap: { uid: [ { type, config } ] }, timestamp }
        handle("USER_BATCH_GET_CONFIG") { call ->
            val types = ints(call, "types")
            val decorMap = call.body.getAsJsonArray("uids")?.map { it.asLong }.orEmpty().associateWith { uid ->
                val stored = configsOf(uid)
                types.mapNotNull { type -> stored[type]?.let { mapOf("type" to type, "config" to it) } }
            }
            ok(mapOf("decorMap" to decorMap, "timestamp" to System.currentTimeMillis()))
        }
        // USER_CHECK_LADY_PRIVILEGE: {} -> { hasLadyPrivilege } of the caller
        handle("USER_CHECK_LADY_PRIVILEGE") { call -> ok(mapOf("hasLadyPrivilege" to (call.session!!.uid in ladyPrivileged))) }
        // USER_UPDATE_CONFIG: type, config -> the caller's config of that type, as USER_GET_CONFIG answers it
        handle("USER_UPDATE_CONFIG") { call ->
            val type = call.int("type") ?: return@handle LocalServer.fail(LocalServer.CODE_INVALID_PARAM, "no type")
            val config = call.str("config").orEmpty()
            configsOf(call.session!!.uid)[type] = config
            ok(mapOf("configMap" to mapOf(type to config), "timestamp" to System.currentTimeMillis()))
        }
    }
}
