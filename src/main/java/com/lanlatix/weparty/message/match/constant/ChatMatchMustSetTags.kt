package com.lanlatix.weparty.message.match.constant

import base.DownloadError

/**
 * Carries no fields, so callers can tell it apart only by its type.
 */
class ChatMatchMustSetTags : DownloadError()
