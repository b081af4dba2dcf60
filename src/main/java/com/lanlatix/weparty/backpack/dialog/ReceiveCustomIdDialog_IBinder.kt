/*
 * Sets a ReceiveCustomIdDialog's giftGoodId from the "extra_gift_good_id" parcelable in its
 * arguments, keeping the current value only when there are no arguments.
 */
package com.lanlatix.weparty.backpack.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.backpack.GiftGoodId

@Suppress("UNCHECKED_CAST")
class ReceiveCustomIdDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val targetConvert = target as ReceiveCustomIdDialog

        // A missing or differently typed extra yields null.
        targetConvert.giftGoodId = if (targetConvert.arguments == null) targetConvert.giftGoodId else {
            val arguments = targetConvert.arguments
            val value = arguments?.getParcelable("extra_gift_good_id") as? GiftGoodId
            value
        }
    }
}
