package com.lanlatix.weparty.message.constant

import error.DownloadError

/**
 * Constructed with no arguments, so only the type itself carries meaning.
 */
class MessageNoMoreNewError : DownloadError()
