package com.lanlatix.weparty.room.micseat.decor.game

import com.lanlatix.weparty.room.sdk.data.MicIndex

/**
 * What a game matching seat's remove button tells its seat: the seat of [index] was clicked for removal.
 */
interface GameMatchingDecor {
    fun onSeatClick(index: MicIndex?)
}
