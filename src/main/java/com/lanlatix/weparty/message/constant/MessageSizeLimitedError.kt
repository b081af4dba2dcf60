package com.lanlatix.weparty.message.constant

import resource.DownloadError

/**
 * limit (KB) is the error's data; no message text is supplied.
 */
class MessageSizeLimitedError(limit: Int) : DownloadError() {
    init {
        data = limit
    }
}
