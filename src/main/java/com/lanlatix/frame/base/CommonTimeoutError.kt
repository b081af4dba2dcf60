package com.lanlatix.frame.base

import app.common.ApiError

/**
 * 超时未成功
 */
class CommonTimeoutError: ApiError()
