/*
 * A DownloadError subclass built with the base defaults, distinguished only by type.
 */
package com.lanlatix.weparty.message.constant

import resource.DownloadError

class MessageNoMoreNewError : DownloadError()
