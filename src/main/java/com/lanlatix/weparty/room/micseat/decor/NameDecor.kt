package com.lanlatix.weparty.room.micseat.decor

/**
 * Decor that shows the seat user's name, styled by the user's VIP level.
 */
interface NameDecor : DecorMarker {
    fun showName(name: String, vipLevel: Int = 0)
}
