/*
 * Fills a SeatInviteFragment's micIndex from its arguments bundle; with no bundle the current
 * value stays, and a missing or non-MicIndex entry yields null.
 */
package com.lanlatix.weparty.room.micseat.invite

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.room.sdk.data.MicIndex

class SeatInviteFragment_IBinder : Binder {
    override fun bind(target: Any) {
        (target as SeatInviteFragment).apply {
            micIndex = if (arguments == null) {
                micIndex
            } else {
                arguments?.getSerializable("extra_mic_seat_index") as? MicIndex
            }
        }
    }
}
