/*
 * Error built with the gift_backpack_send_user_num_limit string resource and no fields of its own.
 */
package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GiftSendCustomIdUserLimitedError : ApiError(ResourceHelper.getString(R.string.gift_backpack_send_user_num_limit))
