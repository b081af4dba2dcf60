/*
 * Casts the target to RoomGiftCommonHeaderFragment, which throws ClassCastException for any other
 * type, and assigns its headerType.
 */
package com.lanlatix.weparty.room.gift.header

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gift.data.RoomGiftHeaderType

/**
 * Fills the fragment's header type from its arguments.
 */
class RoomGiftCommonHeaderFragment_IBinder : Binder {

    override fun bind(target: Any) {
        val typedF = target as RoomGiftCommonHeaderFragment
        // With no arguments the current headerType is kept. Otherwise a missing entry or a value
        // of another type sets it to null.
        typedF.headerType = ((if (typedF.arguments == null) typedF.headerType else typedF.arguments?.getSerializable("extra_header_type")).takeIf { it is RoomGiftHeaderType } as? RoomGiftHeaderType)
    }
}
