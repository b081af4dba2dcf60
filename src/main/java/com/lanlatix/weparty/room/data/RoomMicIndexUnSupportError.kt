/*
 * Download error whose message is the localized text for an unsupported mic seat index, resolved
 * when the error is built.
 */
package com.lanlatix.weparty.room.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R

class RoomMicIndexUnSupportError : DownloadError(
    ResourceUtil.getString(R.string.room_mic_seat_index_unsupport)
)
