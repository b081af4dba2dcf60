/*
 * Sets the dialog's clubRoomId from its arguments. It accepts a Long, or a numeric String, under
 * "extra_club_room_id". If there are no arguments, the current value is kept.
 */
package com.lanlatix.weparty.brilelio

import com.lanlatix.frame.router.Binder

class EnterClubRoomDialog_IBinder : Binder {
    // 从arguments中注入clubRoomId，兼容以String传入的值
    override fun bind(target: Any) {
        val dialog = target as EnterClubRoomDialog
        dialog.clubRoomId = if (dialog.arguments == null) dialog.clubRoomId else dialog.arguments?.getLong("extra_club_room_id", (dialog.arguments?.getString("extra_club_room_id")?.toLongOrNull() ?: dialog.clubRoomId)) ?: 0L
    }
}
