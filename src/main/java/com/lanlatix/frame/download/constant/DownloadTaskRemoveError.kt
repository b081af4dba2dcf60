/*
 * ApiError subtype that adds no fields and passes no arguments to ApiError.
 */
package com.lanlatix.frame.download.constant

import app.common.ApiError

class DownloadTaskRemoveError : ApiError()
