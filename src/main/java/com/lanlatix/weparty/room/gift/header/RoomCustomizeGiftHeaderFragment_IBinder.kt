/*
 * Injects the fragment's customGiftConfig from its arguments. A fragment without arguments keeps
 * whatever config it already holds.
 */
package com.lanlatix.weparty.room.gift.header

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig

class RoomCustomizeGiftHeaderFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val t = target as RoomCustomizeGiftHeaderFragment
        t.customGiftConfig = if (t.arguments == null) {
            t.customGiftConfig
        } else {
            val bundle = t.arguments
            // The value is read under the "extra_custom_gift_info" key. A missing value or one of
            // another type sets the config to null.
            val obj_ = bundle?.getParcelable<CustomGiftConfig>("extra_custom_gift_info")
            if (obj_ is CustomGiftConfig) obj_ else null
        }
    }
}
