/*
 * ApiError that HttpDownloader returns when executing the HTTP call throws an IOException.
 */
package com.lanlatix.frame.download.constant

import app.common.ApiError

class DownloadHttpFailureError(override val exception: Throwable) : ApiError()
