package com.lanlatix.weparty.location.constant

import app.common.ApiError

/**
 *转换数据异常
 */
internal class LocationInfoToJsonError(
) : ApiError() {}
