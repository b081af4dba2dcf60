/*
 * ApiError carrying the HTTP status code of a response that was not successful.
 */
package com.lanlatix.frame.download.constant

import app.common.ApiError

class DownloadHttpResponseNoSuccessError(override var serverCode: Int) : ApiError()
