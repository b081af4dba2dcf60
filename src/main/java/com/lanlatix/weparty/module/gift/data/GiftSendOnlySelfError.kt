package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 礼物赠送错误类型
 */
class GiftSendOnlySelfError : ApiError(ResourceHelper.getString(R.string.gift_send_self_not_support))
