/*
 * DownloadError whose message, built at construction, fills the cannot-kick string with
 * LevelChecker's title for vipLevel.
 */
package com.lanlatix.weparty.room.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.room.R

class RoomCantKickAntiKickError(var vipLevel: Int) : DownloadError(ResourceUtil.getString(R.string.room_cant_kick_vip_tip, LevelChecker.vipTitle(vipLevel)))
