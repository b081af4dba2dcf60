/*
 * Holds kick data and, when invoked with a seat listener, maps the raw reason through
 * MicKickReason.of and reports it through onMicSeatKicked.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.module.room.data.MicKickReason
import micseat.MicSeatKickData
import seat.MicSeatListener

internal class MicSeatListenNotifyAction(
    private val data: MicSeatKickData
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicSeatKicked(reason = MicKickReason.of(data.reason))
    }
}
