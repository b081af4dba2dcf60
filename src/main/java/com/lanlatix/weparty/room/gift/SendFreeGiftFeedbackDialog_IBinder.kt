/*
 * Copies the dialog's gift id and target user id out of its fragment arguments. Each key is read
 * as a long, with fallbacks in a fixed order.
 */
package com.lanlatix.weparty.room.gift

import com.lanlatix.frame.router.Binder

class SendFreeGiftFeedbackDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val bindTarget = target as SendFreeGiftFeedbackDialog
        val arguments = bindTarget.arguments
        if (arguments == null) {
            // With no arguments, the field keeps its current value.
            bindTarget.giftId = bindTarget.giftId
        } else {
            // Bundle.getLong returns the default when the key is missing or not a long. So a
            // string "42" under extra_gift_id yields 42; otherwise the current field, then 0.
            bindTarget.giftId = arguments.getLong(
                "extra_gift_id",
                arguments.getString("extra_gift_id")?.toLongOrNull() ?: bindTarget.giftId ?: 0L
            )
        }
        val arguments2 = bindTarget.arguments
        if (arguments2 == null) {
            bindTarget.toUid = bindTarget.toUid
        } else {
            bindTarget.toUid = arguments2.getLong(
                "extra_to_uid",
                arguments2.getString("extra_to_uid")?.toLongOrNull() ?: bindTarget.toUid ?: 0L
            )
        }
    }
}
