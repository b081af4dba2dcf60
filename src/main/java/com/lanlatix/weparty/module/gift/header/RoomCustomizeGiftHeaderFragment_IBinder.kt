/*
 * Copies the config parcelable stored under "extra_custom_gift_info" in the fragment's arguments
 * into customGiftConfig.
 */
package com.lanlatix.weparty.module.gift.header

import com.lanlatix.frame.router.RouterBinder
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig

class RoomCustomizeGiftHeaderFragment_IBinder : RouterBinder {
    override fun bind(target: Any) {
        val fragment = target as RoomCustomizeGiftHeaderFragment
        // With no arguments, the existing value is kept. With arguments that lack the key or hold
        // another type, the field becomes null.
        fragment.customGiftConfig = if (fragment.arguments == null) {
            fragment.customGiftConfig
        } else {
            fragment.arguments?.getParcelable<CustomGiftConfig>("extra_custom_gift_info") as? CustomGiftConfig
        }
    }
}
