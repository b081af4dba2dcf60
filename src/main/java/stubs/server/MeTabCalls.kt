// Me tab calls of the server stand-in (see LocalServer): the invite reward entry (share/invite_reward, the path of
// service.ShareHttpService.getInviteReward). The row shows for the users in inviteRewardUsers; the big-supporter
// invite is on for those also in bigSupportInviteUsers. Both sets are empty until something adds a uid.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object MeTabCalls {

    val inviteRewardUsers: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    val bigSupportInviteUsers: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    fun register() {
        // share/invite_reward: -> { visible, enabled }
        handle("share/invite_reward") { call ->
            val uid = call.session!!.uid
            ok(mapOf("visible" to inviteRewardUsers.contains(uid), "enabled" to bigSupportInviteUsers.contains(uid)))
        }
    }
}
