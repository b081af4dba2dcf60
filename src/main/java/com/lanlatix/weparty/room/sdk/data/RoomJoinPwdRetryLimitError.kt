/*
 * Error for exhausted password retries, built with the room_pwd_no_change string when constructed.
 */
package com.lanlatix.weparty.room.sdk.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import resource.DownloadError

class RoomJoinPwdRetryLimitError : DownloadError(ResourceUtil.getString(R.string.room_pwd_no_change))
