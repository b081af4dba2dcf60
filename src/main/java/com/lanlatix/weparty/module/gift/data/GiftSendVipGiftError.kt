/*
 * Error built with the gift_can_not_send_vip_gift string resource and no fields of its own.
 */
package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GiftSendVipGiftError : ApiError(ResourceHelper.getString(R.string.gift_can_not_send_vip_gift))
