package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 送礼达到当日钻石消耗上限
 */
class GiftTodayDiamondConsumeLimitedError : ApiError(ResourceHelper.getString(R.string.gift_today_diamond_consume_limited))
