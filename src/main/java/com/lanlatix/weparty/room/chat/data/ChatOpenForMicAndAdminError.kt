/*
 * Error type whose message is the room_open_chat_for_mic_and_admin string, resolved at each
 * construction.
 */
package com.lanlatix.weparty.room.chat.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R

class ChatOpenForMicAndAdminError : DownloadError(ResourceUtil.getString(R.string.room_open_chat_for_mic_and_admin))
