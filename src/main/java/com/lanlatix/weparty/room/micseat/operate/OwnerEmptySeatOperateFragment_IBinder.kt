/*
 * Copies a serialized MicIndex from the fragment's arguments into micIndex, keeps the current
 * value when there are no arguments, and sets it to null when the stored value is not a MicIndex.
 */
package com.lanlatix.weparty.room.micseat.operate

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.room.sdk.data.MicIndex

class OwnerEmptySeatOperateFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val host = target as OwnerEmptySeatOperateFragment
        host.micIndex = if (host.arguments == null) host.micIndex else {
            val serializableKey = host.arguments?.getSerializable("extra_mic_seat_index")
            if (serializableKey is MicIndex) {
                serializableKey
            } else null
        }
    }
}
