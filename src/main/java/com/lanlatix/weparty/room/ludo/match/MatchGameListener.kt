package com.lanlatix.weparty.room.ludo.match

import com.lanlatix.weparty.room.sdk.data.MicIndex

/**
 * What the ludo matching seats ask of the game: removing the user of a seat from the matching, and whether a user
 * created the game.
 */
interface MatchGameListener {
    fun onRemoveGameClick(micIndex: MicIndex, gameId: Long)

    fun isGameCreator(uid: Long): Boolean
}
