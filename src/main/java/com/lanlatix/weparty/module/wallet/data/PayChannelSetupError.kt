/*
 * ApiError that passes its numeric code straight to ApiError's code parameter.
 */
package com.lanlatix.weparty.module.wallet.data

import app.common.ApiError

class PayChannelSetupError(code: Int) : ApiError(code = code)
