package com.lanlatix.weparty.message.match.constant

import base.DownloadError

/**
 * When startMatching gets this error, it resets the remaining match count to zero.
 */
class ChatMatchNoChanceToMatch : DownloadError()
