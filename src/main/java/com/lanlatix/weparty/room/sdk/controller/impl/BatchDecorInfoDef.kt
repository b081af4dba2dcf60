/*
 * Fetches avatar-frame decor items for a set of user ids through the user decor manager, returning
 * a result that wraps a map from user id to item.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import resource.Resource
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import app.decor.DecorItem

internal suspend fun batchDecorInfoDef(onMicUidSet: Set<Long>): Resource<Map<Long, DecorItem>> {
    return getUserDecorManager().getBatchDecors(onMicUidSet, DecorType.AVATAR_FRAME, true)
}
