/*
 * An ApiError that passes along an optional data payload, which is null by default.
 */
package com.lanlatix.weparty.zalvovo.data

import app.common.ApiError

class CocosInGamingError(data: Any? = null) : ApiError(data = data)
