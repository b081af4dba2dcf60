/*
 * Holds invite data and, when invoked with a seat listener, converts the raw index through
 * MicIndex.of and reports the invite through onMicSeatInvite.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.room.sdk.data.MicIndex
import micseat.MicSeatInviteData
import seat.MicSeatListener

internal class MicSeatInviteNotifyAction(
    private val data: MicSeatInviteData
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicSeatInvite(index = MicIndex.of(data.index))
    }
}
