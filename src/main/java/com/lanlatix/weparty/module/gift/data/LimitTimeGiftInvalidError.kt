/*
 * Error whose msg, given by the caller, overrides ApiError's msg property.
 */
package com.lanlatix.weparty.module.gift.data

import app.common.ApiError

class LimitTimeGiftInvalidError(override val msg: String) : ApiError()
