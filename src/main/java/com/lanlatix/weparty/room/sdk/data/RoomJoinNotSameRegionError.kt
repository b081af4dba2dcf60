/*
 * Error for a failed cross-region join, built with the room_join_fail string when constructed.
 */
package com.lanlatix.weparty.room.sdk.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import resource.DownloadError

class RoomJoinNotSameRegionError : DownloadError(ResourceUtil.getString(R.string.room_join_fail))
