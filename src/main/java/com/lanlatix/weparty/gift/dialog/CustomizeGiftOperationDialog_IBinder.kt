/*
 * Copies a CustomizeGiftOperationDialog's arguments into its type, customGiftConfig and
 * customGiftInfo fields. Fields keep their values only when arguments is null; otherwise a missing
 * parcelable key sets its field to null.
 */
package com.lanlatix.weparty.gift.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo

class CustomizeGiftOperationDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val obj = target as CustomizeGiftOperationDialog
        obj.type = if (obj.arguments == null) {
            obj.type
        } else {
            // An Int under "extra_op_type" wins; a String under it is parsed; otherwise the
            // current type, or 0, is used.
            obj.arguments?.getInt(
                "extra_op_type",
                obj.arguments?.getString("extra_op_type")?.let { Integer.parseInt(it) } ?: (obj.type ?: 0)
            ) ?: obj.type
        }
        obj.customGiftConfig = if (obj.arguments == null) {
            obj.customGiftConfig
        } else {
            obj.arguments?.getParcelable<CustomGiftConfig>("extra_custom_gift_config") as? CustomGiftConfig
        }
        obj.customGiftInfo = if (obj.arguments == null) {
            obj.customGiftInfo
        } else {
            obj.arguments?.getParcelable<GiftInfo>("extra_custom_gift_info") as? GiftInfo
        }
    }
}
