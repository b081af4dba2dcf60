/*
 * Error asking for a room password, built with the room_enter_room_password string when
 * constructed.
 */
package com.lanlatix.weparty.room.sdk.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import resource.DownloadError

class RoomJoinNeedPwdError : DownloadError(ResourceUtil.getString(R.string.room_enter_room_password))
