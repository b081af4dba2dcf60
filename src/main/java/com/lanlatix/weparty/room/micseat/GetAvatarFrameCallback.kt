package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import resource.Resource as Resource2

/**
 * Forwards every result, failures included, so callers must check the Resource2 state.
 */
internal class GetAvatarFrameCallback(
    private val callback: (Resource2<AvatarFrame>) -> Unit
) : Function1<Resource2<AvatarFrame>, Unit> {
    override fun invoke(result: Resource2<AvatarFrame>) {
        callback.invoke(result)
    }
}
