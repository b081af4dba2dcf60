/*
 * Copies the room info parcelable into the password-entry dialog; without arguments the field
 * keeps its current value.
 */
package com.lanlatix.weparty.room.lock.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.room.data.EnterRoomInfo

class EnterRoomInputPasswordDialog_IBinder : Binder {
    // Fills the dialog's fields from its arguments
    override fun bind(target: Any) {
        val fragment = target as EnterRoomInputPasswordDialog
        // Arguments lacking a matching EnterRoomInfo set the field to null.
        fragment.enterRoomInfo = if (fragment.arguments == null) fragment.enterRoomInfo else fragment.arguments?.getParcelable("extra_enter_room_info") as? EnterRoomInfo
    }
}
