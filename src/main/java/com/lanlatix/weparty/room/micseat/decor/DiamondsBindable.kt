package com.lanlatix.weparty.room.micseat.decor

/**
 * Decor that shows the diamonds the seat user received.
 */
interface DiamondsBindable : DecorMarker {
    fun showDiamonds(diamonds: Long)

    fun setDiamondsDecorVisibility(visibility: Int)
}
