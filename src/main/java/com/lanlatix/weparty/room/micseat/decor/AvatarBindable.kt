package com.lanlatix.weparty.room.micseat.decor

import android.view.View

/**
 * Decor that shows the seat user's avatar; avatarView is the view that shows it (null when there is none).
 */
interface AvatarBindable : DecorMarker {
    fun showAvatar(url: String)

    val avatarView: View?
}
