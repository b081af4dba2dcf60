/*
 * Copies router arguments into a BirthdayBagDialog's msgId and giftList. Each field is left
 * unchanged when the dialog has no arguments.
 */
package com.lanlatix.weparty.level

import android.os.Bundle
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.level.data.GiftItemData
import java.util.ArrayList

class BirthdayBagDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val dialog = target as BirthdayBagDialog
        dialog.msgId = if (dialog.arguments == null) {
            dialog.msgId
        } else {
            var longValue: Long = 0
            val arguments: Bundle? = dialog.arguments
            arguments?.let {
                // A string value such as "42" becomes 42. getLong then prefers a long stored under
                // the same key, so the order is: long, then parsed string, then the old msgId,
                // then 0.
                longValue = dialog.arguments?.getString("key_message_id")?.toLongOrNull() ?: dialog.msgId ?: 0
                longValue = it.getLong("key_message_id", longValue)
            }
            longValue
        }
        dialog.giftList = if (dialog.arguments == null) {
            dialog.giftList
        } else {
            dialog.arguments?.getSerializable("key_reward_list") as? ArrayList<GiftItemData>
        }
    }
}
