package com.lanlatix.weparty.room.sdk.controller.impl

import resource.Resource
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame

/**
 * Fetches only avatar frames for the whole uid set in one call.
 */
internal suspend fun batchDecorInfoDef(onMicUidSet: Set<Long>): Resource<Map<Long, AvatarFrame>> {
    return ProfileManager.fetchDecorations(onMicUidSet, DecorType.AVATAR_FRAME, true)
}
