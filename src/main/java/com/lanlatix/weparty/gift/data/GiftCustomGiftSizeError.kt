package com.lanlatix.weparty.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/** A gift error shown to the user: The video must be under 3 MB. */
class GiftCustomGiftSizeError : ApiError(ResourceHelper.getString(R.string.gift_custom_gift_size_error))
