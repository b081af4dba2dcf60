package com.lanlatix.weparty.room.micseat.decor.pk

import com.lanlatix.weparty.room.micseat.decor.DecorMarker

/**
 * Decor that labels the PK's MVP seat.
 */
interface PKMVPLabelAware : DecorMarker {
    fun showMVPLabel(show: Boolean)
}
