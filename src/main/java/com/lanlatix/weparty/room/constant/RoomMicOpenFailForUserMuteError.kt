/*
 * DownloadError whose message is the localized room_mic_open_fail_for_user_mute string, looked up
 * on each construction.
 */
package com.lanlatix.weparty.room.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R

class RoomMicOpenFailForUserMuteError : DownloadError(ResourceUtil.getString(R.string.room_mic_open_fail_for_user_mute))
