package com.lanlatix.weparty.room.micseat.decor.game

import com.lanlatix.weparty.room.micseat.decor.DecorMarker
import com.lanlatix.weparty.room.sdk.data.MicIndex

/**
 * Decor that shows (or hides) the button removing the user of a game matching seat.
 */
interface GameRemoveIconDecor : DecorMarker {
    fun showRemoveIcon(show: Boolean, micIndex: MicIndex?)
}
