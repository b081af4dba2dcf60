/*
 * ApiError for payments that only forwards the given code to ApiError.
 */
package com.lanlatix.weparty.module.wallet.data

import app.common.ApiError

class PayError(code: Int) : ApiError(code = code)
