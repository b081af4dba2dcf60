/*
 * Copies the dialog's launch arguments into its fields. The uid is read as a Long, then as a
 * numeric string, then falls back to the current value. The gift wish info is cast to
 * UserBriroNixInfo and becomes null when it is missing or of another type. Without arguments, both
 * fields keep their values.
 */
package com.lanlatix.weparty.operation.brironix

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo

class BriroNixDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val targetObj = target as BriroNixDialog
        
        targetObj.uid = if (targetObj.arguments == null) {
            targetObj.uid
        } else {
            targetObj.arguments?.getLong("extra_uid", targetObj.arguments?.getString("extra_uid")?.toLongOrNull() ?: targetObj.uid) ?: 0L
        }

        targetObj.briroNixInfo = if (targetObj.arguments == null) {
            targetObj.briroNixInfo
        } else {
            targetObj.arguments?.getParcelable<Parcelable>("extra_gift_wish_info") as? UserBriroNixInfo
        }
    }
}
