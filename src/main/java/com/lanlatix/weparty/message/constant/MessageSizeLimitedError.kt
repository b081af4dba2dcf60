package com.lanlatix.weparty.message.constant

import resource.DownloadError

/**
 * limit is forwarded as goldSystemType; no message text is supplied.
 */
class MessageSizeLimitedError(limit: Int) : DownloadError(goldSystemType = limit)
