/*
 * Copies the dialog's URL arguments into dynamicUrl and resourceUrl. Without an arguments bundle
 * both fields keep their values; with a bundle, a missing key sets the field to null.
 */
package com.lanlatix.weparty.store.ring

import com.lanlatix.frame.router.Binder

class RingReviewDialog_IBinder : Binder {

    override fun bind(target: Any) {
        val targetObj: RingReviewDialog = target as RingReviewDialog
        targetObj.dynamicUrl = ((if (targetObj.arguments == null) targetObj.dynamicUrl else targetObj.arguments?.getString("extra_dynamic_url")))
        targetObj.resourceUrl = ((if (targetObj.arguments == null) targetObj.resourceUrl else targetObj.arguments?.getString("extra_resource_url")))
    }
}
