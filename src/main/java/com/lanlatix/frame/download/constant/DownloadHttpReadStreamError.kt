/*
 * ApiError that HttpDownloader returns when opening, sizing, reading or writing the download
 * throws.
 */
package com.lanlatix.frame.download.constant

import app.common.ApiError

class DownloadHttpReadStreamError(override val exception: Throwable) : ApiError()
