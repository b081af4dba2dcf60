package com.lanlatix.weparty.room.micseat.decor

import app.decor.DecorItem

/**
 * Decor that shows the seat user's avatar frame (null hides it).
 */
interface FrameDecorBindable : DecorMarker {
    fun showAvatarFrame(avatarFrame: DecorItem?)
}
