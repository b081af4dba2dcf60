/*
 * Copies the StoreGoodsInfo stored under "extra_store_good_info" into the dialog's goodInfo, and
 * keeps any existing value when the dialog has no arguments.
 */
package com.lanlatix.weparty.store.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

class SendStoreGoodDialog_IBinder : Binder {

    override fun bind(target: Any) {
        val dialog = target as SendStoreGoodDialog

        // When arguments exist but lack that key, goodInfo becomes null.
        dialog.goodInfo = if (dialog.arguments == null) {
            dialog.goodInfo
        } else {
            (dialog.arguments?.getParcelable<StoreGoodsInfo>("extra_store_good_info") as? StoreGoodsInfo)
        }
    }
}
