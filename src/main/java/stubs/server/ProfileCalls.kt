// Profile calls of the server stand-in (see LocalServer): users' info in batches, by sid or by good/short id,
// their in-room status and tags (read and set), the phone model report, and the gifts a user received (gift/user_gifts,
// from GiftCalls' sends: the profile's gift wall). The names are the uris of service.ProfileHttpService;
// the single-user USER_GET_INFO is in AccountCalls.
package stubs.server

import com.google.gson.JsonArray
import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object ProfileCalls {

    /** uid -> the phone model the user's app last reported, and the type of that report. */
    val phoneModels = ConcurrentHashMap<Long, Pair<String, Int>>()

    /** uid -> the label classes of the user's tags, as USER_GET_TAGS answers them. */
    val tags = ConcurrentHashMap<Long, List<Map<String, Any>>>()

    private fun LocalServer.Call.longs(key: String): List<Long> =
        (body.get(key) as? JsonArray)?.map { it.asLong } ?: emptyList()

    fun register() {
        val state = LocalServer.state

        // Each uid that has an account, with its info; unknown uids are left out.
        handle("USER_BATCH_GET_INFO") { call ->
            ok(call.longs("uids").mapNotNull { uid -> state.accounts[uid]?.let { mapOf("uid" to uid, "info" to it) } })
        }

        handle("USER_GET_INFO_BY_SIDS") { call ->
            val sids = call.longs("sids").toSet()
            ok(state.accounts.values.filter { it.sid in sids }.map { mapOf("uid" to it.uid, "info" to it) })
        }

        // The short id (sid) or, failing that, the uid.
        handle("USER_GET_INFO_BY_GOOD_ID") { call ->
            val id = call.long("id") ?: 0L
            val account = state.accounts.values.firstOrNull { it.sid == id } ?: state.accounts[id]
            if (account == null) LocalServer.fail(INVALID_UID, "no such user") else ok(account)
        }

        handle("USER_REPORT_PHONE_MODEL") { call ->
            phoneModels[call.session!!.uid] = call.str("phoneModel").orEmpty() to (call.int("type") ?: 0)
            ok()
        }

        // uid -> id of the room the user is in: here the room the user owns, when there is one.
        handle("USER_GET_IN_ROOM_STATUS") { call ->
            val uids = call.longs("uids").toSet()
            val uid2Room = state.rooms.values.filter { it.ownerUid in uids }.associate { it.ownerUid to it.roomId }
            ok(mapOf("uid2Room" to uid2Room))
        }

        // uid -> each gift the user received (as "medal_id") and how many, summed over GiftCalls' sends.
        handle("gift/user_gifts") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            val counts = GiftCalls.sends.filter { uid in it.receivers }.groupBy { it.giftId }
                .map { (giftId, sends) -> mapOf("medal_id" to giftId, "count" to sends.sumOf { it.giftCount }) }
            ok(mapOf("gift" to counts))
        }

        handle("USER_GET_TAGS") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            ok(mapOf("labels" to (tags[uid] ?: emptyList())))
        }

        // The caller's chosen labels by class ("labelSet": class id -> label ids); classes not named keep theirs.
        handle("USER_SET_TAGS") { call ->
            val uid = call.session!!.uid
            val chosen = call.body.getAsJsonObject("labelSet")?.entrySet()
                ?.associate { (classId, ids) -> classId.toLong() to ids.asJsonArray.map { it.asLong } } ?: emptyMap()
            val classes = (tags[uid] ?: emptyList()).map { labelClass ->
                val ids = chosen[(labelClass["labelTypeId"] as Number).toLong()]
                if (ids == null) labelClass else labelClass + ("labelSelected" to ids)
            }
            tags[uid] = classes
            ok(mapOf("labels" to classes))
        }
    }

    // ServerCode.INVALID_UID of the program
    private const val INVALID_UID = 525
}
