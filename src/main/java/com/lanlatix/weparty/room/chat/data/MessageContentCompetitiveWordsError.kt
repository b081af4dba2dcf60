package com.lanlatix.weparty.room.chat.data

import errors.DownloadError

/**
 * Carries no message of its own, so the base default applies.
 */
class MessageContentCompetitiveWordsError : DownloadError()
