package com.lanlatix.frame.base

import app.common.ApiError

/**
 * HTTP 请求成功但响应体为空时返回的错误
 */
class NetworkHttpResBodyNullError(
    override val exception: Throwable,
) : ApiError()
