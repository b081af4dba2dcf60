package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import resource.Resource

/**
 * Forwards every result, failures included, so callers must check the Resource state.
 */
internal class GetAvatarFrameCallback(
    private val callback: (Resource<AvatarFrame>) -> Unit
) : Function1<Resource<AvatarFrame>, Unit> {
    override fun invoke(result: Resource<AvatarFrame>) {
        callback.invoke(result)
    }
}
