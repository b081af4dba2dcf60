/*
 * DownloadError whose message is the localized room_mic_full string, resolved at construction.
 */
package com.lanlatix.weparty.room.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R

class RoomMicFullError : DownloadError(ResourceUtil.getString(R.string.room_mic_full))
