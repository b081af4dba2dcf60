/*
 * Send-count limit error: it uses the free-gift text only when info?.isFreeGift() is true, and the
 * custom-gift text otherwise, null info included.
 */
package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GiftSendCountLimitError(info: GiftInfo?) :
    ApiError(if (info?.isFreeGift() == true) ResourceHelper.getString(R.string.toast_send_free_gift_fail_for_count_limit) else ResourceHelper.getString(R.string.gift_custom_gift_times_limit))
