/*
 * DownloadError whose message is the room_no_select_mic_on_member string, looked up on each
 * construction.
 */
package com.lanlatix.weparty.room.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.export.R

class RoomNoSelectMicOnMemberError : DownloadError(ResourceUtil.getString(R.string.room_no_select_mic_on_member))
