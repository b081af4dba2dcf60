package com.lanlatix.frame.base

import app.common.ApiError

/**
 * 响应状态码非成功时返回的错误
 */
class NetworkHttpStatusNoSuccessError(
    override val exception: Throwable,
) : ApiError()
