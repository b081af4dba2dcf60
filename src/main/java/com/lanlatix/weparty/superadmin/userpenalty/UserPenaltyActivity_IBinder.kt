/*
 * Copies three ids from a UserPenaltyActivity's launch intent into its fields. Each is read as a
 * long extra; if absent or of another type, a numeric string under the same key is parsed; failing
 * that, the field keeps its current value. With no intent, nothing changes.
 */
package com.lanlatix.weparty.superadmin.userpenalty

import com.lanlatix.frame.router.Binder

public class UserPenaltyActivity_IBinder : Binder {

    override fun bind(target: Any) {

        target as UserPenaltyActivity

        target.helpItemId = (if (target.intent == null) {
            target.helpItemId
        } else {
            // Example: extra stored as the string "42" gives 42. A null helpItemId falls back to 0
            // rather than staying null.
            target.intent.getLongExtra("extra_user_help_item_id", target.intent.getStringExtra("extra_user_help_item_id")?.toLongOrNull()?:(target.helpItemId?:0L))
        })
        target.userId = (if (target.intent == null) {
            target.userId
        } else {
            target.intent.getLongExtra("extra_uid", target.intent.getStringExtra("extra_uid")?.toLongOrNull()?:(target.userId))
        })
        target.roomId = (if (target.intent == null) {
            target.roomId
        } else {
            target.intent.getLongExtra("extra_room_id", target.intent.getStringExtra("extra_room_id")?.toLongOrNull()?:(target.roomId))
        })

    }
}
