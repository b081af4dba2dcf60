/*
 * Accepts a mic seat only when it is not locked, muted, open or silenced.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.module.room.data.MicSeatInfo

private val IdleSeatFilter: (MicSeatInfo) -> Boolean = {
    !it.isLocked() && !it.isMuted() && !it.isOpen() && !it.isSilenced()
}
