// Share calls of the server stand-in (see LocalServer): a room's share link (share/room_link) and whether the caller
// may share for the BigSupport invite reward (share/big_support_status). The names are the paths of
// service.ShareHttpService. Links are the stand-in's own page addresses, one per (sharer, room), kept in roomLinks;
// bigSupportSharers (empty until something adds a uid) holds who may share for the reward. share/report_action keeps
// the shares each user made per channel (sharesMade); share/invite_rebate shows the invite rebate entry to the users in
// inviteRebateUsers (empty until something adds a uid).
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object ShareCalls {

    /** The links handed out, by "uid:roomId". */
    val roomLinks = ConcurrentHashMap<String, String>()

    val bigSupportSharers: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Shares made, by "uid:channel". */
    val sharesMade = ConcurrentHashMap<String, Int>()

    val inviteRebateUsers: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    fun register() {
        // share/room_link: uid, roomId -> { url }
        handle("share/room_link") { call ->
            val roomId = call.long("roomId") ?: 0L
            if (roomId <= 0L) return@handle fail(LocalServer.CODE_INVALID_PARAM, "no room")
            val uid = call.long("uid") ?: call.session!!.uid
            val url = roomLinks.getOrPut("$uid:$roomId") {
                "https://pages.example/share/room?roomId=$roomId&inviter=$uid"
            }
            ok(mapOf("url" to url))
        }
        // share/big_support_status: -> { canShare }
        handle("share/big_support_status") { call ->
            ok(mapOf("canShare" to bigSupportSharers.contains(call.session!!.uid)))
        }
        // share/report_action: channel -> (counted)
        handle("share/report_action") { call ->
            val channel = call.str("channel") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no channel")
            sharesMade.merge("${call.session!!.uid}:$channel", 1, Int::plus)
            ok()
        }
        // share/invite_rebate: -> { isShow }
        handle("share/invite_rebate") { call ->
            ok(mapOf("isShow" to inviteRebateUsers.contains(call.session!!.uid)))
        }
    }
}
