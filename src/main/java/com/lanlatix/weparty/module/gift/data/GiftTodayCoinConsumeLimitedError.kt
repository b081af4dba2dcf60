package com.lanlatix.weparty.module.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 礼物赠送达到当日的金币消耗上限
 */
class GiftTodayCoinConsumeLimitedError : ApiError(ResourceHelper.getString(R.string.gift_today_coins_cunsume_limited))
