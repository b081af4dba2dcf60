/*
 * Builds one reporter per event under the name "room_invite_bell": each companion function picks
 * the action, fills the parameters with withValue, then calls report.
 */
package invitestat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.StatAction

/** Reports the invite-bell headline: shown, and a room entered from it. */
class InviteBellReporter(override val action: StatAction) : BaseStatEvent("room_invite_bell") {

    val roomId = EventParam("room_id")
    val fromHeadline = EventParam("from_headline")

    companion object {
        fun reportShow(roomId: Long) {
            InviteBellReporter(CommonEventValue.Action.SHOW).apply {
                // this. is needed because the roomId parameter shadows the field of the same name;
                // without it the call would go to the Long.
                this.roomId.withValue(roomId)
            }.report()
        }

        fun reportEnterRoom(roomId: Long, fromHeadline: Boolean) {
            InviteBellReporter(CommonEventValue.Action.ROOM_CLICK).apply {
                this.roomId.withValue(roomId)
                // The flag is sent as the string "1" or "0", not as a boolean.
                this.fromHeadline.withValue(if (fromHeadline) "1" else "0")
            }.report()
        }
    }
}
