/*
 * Fills a PenalizeConfirmDialog's message, userInfo and roomInfo from its arguments bundle. With
 * no arguments, each field keeps its current value. With arguments, a missing key sets that field
 * to null, overwriting any value assigned directly beforehand.
 */
package com.lanlatix.weparty.superadmin.userpenalty.dialog

import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.profile.data.UserInfo

public class PenalizeConfirmDialog_IBinder : Binder {

    public override fun bind(target: Any) {

        target as PenalizeConfirmDialog

        target.message = if (target.arguments == null) {
            target.message
        } else {
            target.arguments?.getString("extra_message")
        }
        target.userInfo = if (target.arguments == null) {
            target.userInfo
        } else {
            target.arguments?.getParcelable<UserInfo>("extra_user_info")
        }
        target.roomInfo = if (target.arguments == null) {
            target.roomInfo
        } else {
            target.arguments?.getParcelable<RoomInfo>("extra_room_info")
        }

    }
}
