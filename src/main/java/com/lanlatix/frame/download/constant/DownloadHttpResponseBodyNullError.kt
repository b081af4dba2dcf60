/*
 * ApiError that HttpDownloader returns when a successful response has no body.
 */
package com.lanlatix.frame.download.constant

import app.common.ApiError

class DownloadHttpResponseBodyNullError : ApiError()
