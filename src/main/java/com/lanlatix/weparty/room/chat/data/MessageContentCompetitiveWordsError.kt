/*
 * Error type built through DownloadError's no-argument constructor, passing no message text.
 */
package com.lanlatix.weparty.room.chat.data

import resource.DownloadError

class MessageContentCompetitiveWordsError : DownloadError()
