package com.lanlatix.weparty.room.lock.dialog

import com.lanlatix.frame.router.Binder

class SetRoomPasswordDialog_IBinder : Binder {
    // Fills the dialog's fields from its arguments; the flag may be stored as a boolean or as a string
    override fun bind(target: Any) {
        val fragment = target as SetRoomPasswordDialog
        // A stored string "TRUE" gives true and "yes" gives false; with neither form present the
        // current value is kept, null becoming false.
        fragment.isChangeRoomPassword = if (fragment.arguments == null) fragment.isChangeRoomPassword else fragment.arguments?.getBoolean(
            "extra_is_change_password", fragment.arguments?.getString("extra_is_change_password")?.toBoolean() ?: fragment.isChangeRoomPassword ?: false
        )
    }
}
