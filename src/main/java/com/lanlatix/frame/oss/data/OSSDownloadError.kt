/*
 * Download failure carried as an ApiError with its message.
 */
package com.lanlatix.frame.oss.data

import app.common.ApiError

class OSSDownloadError(override val msg: String) : ApiError()
