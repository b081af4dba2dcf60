/*
 * Error built with the gift_invalid string resource and no fields of its own.
 */
package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GiftInvalidError : ApiError(ResourceHelper.getString(R.string.gift_invalid))
