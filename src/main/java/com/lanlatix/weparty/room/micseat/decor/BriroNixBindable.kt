package com.lanlatix.weparty.room.micseat.decor

import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus

/**
 * Decor that shows the seat user's gift wish status.
 */
interface BriroNixBindable : DecorMarker {
    fun showBriroNixStatus(uid: Long, status: BriroNixStatus?)
}
