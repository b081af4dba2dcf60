/*
 * Error for a wrong password, formatting room_wrong_pwd with the remainCount given to the
 * constructor.
 */
package com.lanlatix.weparty.room.sdk.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import resource.DownloadError

class RoomJoinPwdError(remainCount: Int) : DownloadError(ResourceUtil.getString(R.string.room_wrong_pwd,remainCount))
