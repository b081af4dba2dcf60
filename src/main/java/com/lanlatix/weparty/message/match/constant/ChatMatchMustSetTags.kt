/*
 * Declares a marker error that subclasses DownloadError and adds no members.
 */
package com.lanlatix.weparty.message.match.constant

import resource.DownloadError

class ChatMatchMustSetTags : DownloadError()
