/*
 * Error type whose message is the room_chat_close string, resolved at each construction.
 */
package com.lanlatix.weparty.room.chat.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R

class ChatMuteError : DownloadError(ResourceUtil.getString(R.string.room_chat_close))
