/*
 * Copies the extra_packet_id argument into the dialog's packetId, keeping the old value when there
 * are no arguments.
 */
package com.lanlatix.weparty.gift.treasure.view

import com.lanlatix.frame.router.Binder

class GrabTreasureGiftResultDialog_IBinder : Binder {
    
    override fun bind(target: Any) {
        val obj = target as GrabTreasureGiftResultDialog
        obj.packetId = if (obj.arguments == null) obj.packetId else obj.arguments?.getString("extra_packet_id") 
    }

}
