package com.lanlatix.frame.base

import app.common.ApiError

/**
 * HTTP 请求失败时返回的错误
 */
class NetworkHttpExecuteError(
    override val exception: Throwable,
) : ApiError()
