/*
 * Copies the "extra_gift_id" and "extra_to_uid" arguments into a SendGiftFromChatDialog's giftId
 * and toUid.
 */
package com.lanlatix.weparty.room.gift

import com.lanlatix.frame.router.Binder

class SendGiftFromChatDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val host = target as SendGiftFromChatDialog

        host.giftId = if (host.arguments != null) {
            // Each key is read as a Long first, then as a numeric string, then falls back to the
            // current field or 0. For example, the string "42" yields 42. Without arguments, the
            // field is left unchanged.
            host.arguments?.getLong("extra_gift_id", host.arguments?.getString("extra_gift_id")?.toLongOrNull() ?: (host.giftId ?: 0L)) ?: 0L
        } else {
            host.giftId
        }

        host.toUid = if (host.arguments != null) {
            host.arguments?.getLong("extra_to_uid", host.arguments?.getString("extra_to_uid")?.toLongOrNull() ?: (host.toUid ?: 0L)) ?: 0L
        } else {
            host.toUid
        }
    }
}
