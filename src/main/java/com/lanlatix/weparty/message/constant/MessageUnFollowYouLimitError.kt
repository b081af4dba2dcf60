/*
 * A DownloadError carrying the localized send-limit tip, read from resources each time one is
 * constructed.
 */
package com.lanlatix.weparty.message.constant

import resource.DownloadError

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.message.R

class MessageUnFollowYouLimitError : DownloadError(msg = ResourceUtil.getString(R.string.message_send_limit_tips))
