/*
 * DownloadError carrying the localized room_mic_only_permit_invite string as its message, resolved
 * when constructed.
 */
package com.lanlatix.weparty.room.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R

class RoomMicOnlyPermitInviteError : DownloadError(ResourceUtil.getString(R.string.room_mic_only_permit_invite))
