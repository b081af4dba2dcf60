/*
 * Copies the arguments bundle into IdBuyFragment's goodIdInfo and hasCustomizedId; when there are
 * no arguments, both fields keep their current values.
 */
package com.lanlatix.weparty.store.id

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.store.data.GoodIdInfo

class IdBuyFragment_IBinder : Binder {
    override fun bind(target: Any) {
        target as IdBuyFragment
        // With arguments present but no parcelable under the key, goodIdInfo becomes null.
        target.`goodIdInfo` = if (target.`arguments` == null) target.`goodIdInfo`
        else target.`arguments`?.getParcelable<GoodIdInfo>("extra_good_id_info") as? GoodIdInfo
        target.`hasCustomizedId` = if (target.`arguments` == null) target.`hasCustomizedId`
        else target.`arguments`?.run {
            // Falls back from a Boolean to a String parsed with toBoolean, then to the current
            // field, then to false.
            getBoolean("extra_has_customized_id_info", (target.`arguments`
                ?.getString("extra_has_customized_id_info")
                ?.toBoolean()
                ?: (target.`hasCustomizedId` ?: false)))
        }
    }
}
