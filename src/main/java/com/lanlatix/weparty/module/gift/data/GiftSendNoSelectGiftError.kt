package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 礼物赠送错误类型
 */
class GiftSendNoSelectGiftError : ApiError(ResourceHelper.getString(R.string.gift_not_select))
