package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.profile.ProfileManager

/**
 * Wraps the single toUid in a set to reuse the batch room lookup.
 */
private suspend fun getUserInRoomDef(toUid: Long) = ProfileManager.getUserInRoomMap(setOf(toUid))
