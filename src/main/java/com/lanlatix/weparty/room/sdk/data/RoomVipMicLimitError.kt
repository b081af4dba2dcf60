/*
 * Error whose text formats common_can_not_open_super_mic with LevelChecker.getLevelLimit(4), both
 * resolved each time an instance is constructed.
 */
package com.lanlatix.weparty.room.sdk.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.level.LevelChecker
import resource.DownloadError

class RoomVipMicLimitError : DownloadError(ResourceUtil.getString(R.string.common_can_not_open_super_mic, LevelChecker.getLevelLimit(4)))
