/*
 * Copies the mic seat index from the fragment's arguments into its micIndex field when bound.
 */
package com.lanlatix.weparty.room.ludo.match

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.room.sdk.data.MicIndex

class LudoGameInviteFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val fragment = target as LudoGameInviteFragment
        var result: MicIndex? = null
        
        // arguments 为空时保留当前值，否则取 arguments 里的值
        if (fragment.arguments == null) {
            result = fragment.micIndex
        } else {
            // With arguments present, a missing key or a non-MicIndex value sets micIndex to null,
            // discarding any earlier value.
            val obj = fragment.arguments?.getSerializable("extra_mic_seat_index")
            if (obj is MicIndex) {
                result = obj
            }
        }
        fragment.micIndex = result
    }
}
