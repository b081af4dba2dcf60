package com.lanlatix.weparty.room.gift

import com.lanlatix.frame.router.Binder

/**
 * Unchecked cast, so target must be a RoomGiftPanelFragment. A non-numeric string uid throws.
 */
class RoomGiftPanelFragment_IBinder : Binder {
    // Reads "extra_uid" as a long, falling back to its string form, then to the current uid.
    override fun bind(target: Any) {
        (target as RoomGiftPanelFragment).uid = target.arguments?.getLong(
            "extra_uid",
            target.arguments?.getString("extra_uid")?.toLongOrNull() ?: target.uid ?: 0L,
        ) ?: target.uid
    }
}
