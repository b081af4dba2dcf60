/*
 * Fills RoomGiftCommonHeaderFragment.headerType from the extra_header_type argument through the
 * RouterBinder interface.
 */
package com.lanlatix.weparty.module.gift.header

import com.lanlatix.frame.router.RouterBinder
import com.lanlatix.weparty.module.gift.data.RoomGiftHeaderType

class RoomGiftCommonHeaderFragment_IBinder : RouterBinder {
    override fun bind(target: Any) {
        val t = target as RoomGiftCommonHeaderFragment
        // With no arguments, the existing value is kept. With arguments that lack the key or hold
        // another type, headerType becomes null.
        t.headerType = if (t.arguments == null) t.headerType else t.arguments?.getSerializable("extra_header_type") as? RoomGiftHeaderType
    }
}
