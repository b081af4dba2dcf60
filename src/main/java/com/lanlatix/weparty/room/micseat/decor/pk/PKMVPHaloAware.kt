package com.lanlatix.weparty.room.micseat.decor.pk

import com.lanlatix.weparty.room.micseat.decor.DecorMarker

/**
 * Decor that rings the avatar of the PK's MVP.
 */
interface PKMVPHaloAware : DecorMarker {
    fun showMVP(show: Boolean)
}
