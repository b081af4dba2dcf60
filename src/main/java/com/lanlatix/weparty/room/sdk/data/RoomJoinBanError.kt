/*
 * Error for a banned join, built with the room_kick_out_tip string when constructed.
 */
package com.lanlatix.weparty.room.sdk.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import resource.DownloadError

class RoomJoinBanError : DownloadError(ResourceUtil.getString(R.string.room_kick_out_tip))
