package com.lanlatix.weparty.room.micseat.decor.game

import com.lanlatix.weparty.room.micseat.decor.DecorMarker

/**
 * Decor that shows a game matching seat's avatar: a null url is an empty seat, an empty url a user without an avatar.
 */
interface GameAvatarDecor : DecorMarker {
    fun showAvatar(url: String?)
}
