/*
 * A DownloadError whose message is the common no-permission string, read when constructed.
 */
package com.lanlatix.weparty.message.constant

import resource.DownloadError

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

class MessageNoPermissionError : DownloadError(ResourceUtil.getString(R.string.common_no_permission))
