/*
 * Marks a download error for music; it adds nothing to DownloadError.
 */
package com.lanlatix.wepary.music.constant

import resource.DownloadError

class MusicDownloadedError : DownloadError()
