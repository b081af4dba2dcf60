/*
 * ApiError that passes its numeric code unchanged to ApiError.
 */
package com.lanlatix.weparty.module.wallet.data

import app.common.ApiError

class SkuQueryError(code: Int) : ApiError(code = code)
