package com.lanlatix.weparty.room.micseat.decor

import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame

/**
 * Decor that shows the seat user's avatar frame (null hides it).
 */
interface FrameDecorBindable : DecorMarker {
    fun showAvatarFrame(avatarFrame: AvatarFrame?)
}
