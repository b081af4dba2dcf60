/*
 * Sets AdminEmptySeatOperationFragment.micIndex from the "extra_mic_seat_index" argument; the as?
 * cast turns a missing or non-MicIndex entry into null.
 */
package com.lanlatix.weparty.room.micseat.operate

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.room.sdk.data.MicIndex

class AdminEmptySeatOperationFragment_IBinder: Binder {

    override fun bind(instance: Any) {
        val target = instance as AdminEmptySeatOperationFragment
        val args = target.arguments
        if (args == null) {
            // Without arguments the current value is kept
            target.micIndex = target.micIndex
        } else {
            target.micIndex = args.getSerializable("extra_mic_seat_index") as? MicIndex
        }
    }
}
