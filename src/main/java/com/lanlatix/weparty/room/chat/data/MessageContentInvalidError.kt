package com.lanlatix.weparty.room.chat.data

import errors.DownloadError

/**
 * Has no message argument and relies on the base default.
 */
class MessageContentInvalidError : DownloadError()
