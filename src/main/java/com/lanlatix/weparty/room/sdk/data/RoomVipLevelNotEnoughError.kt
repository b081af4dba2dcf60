/*
 * Error for too low a VIP level, built with the room_enter_vip_service_not_enough string when
 * constructed.
 */
package com.lanlatix.weparty.room.sdk.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import resource.DownloadError

class RoomVipLevelNotEnoughError : DownloadError(ResourceUtil.getString(R.string.room_enter_vip_service_not_enough))
