package com.lanlatix.weparty.gift.data

import app.common.ApiError
import com.lanlatix.weparty.module.gift.data.GiftInvalidError
import com.lanlatix.weparty.module.gift.data.LimitTimeGiftInvalidError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

/**
 * Turns the server's error of a gift call into the error the gift screens tell apart by type (the gift is gone,
 * too few coins); any other error is kept as it came.
 */
object GiftErrorConverter {

    fun convert(error: ApiError): ApiError = when (error.serverCode) {
        ServerCode.GIFT_INVALID.code -> GiftInvalidError()
        ServerCode.LIMIT_TIME_GIFT_INVALID.code -> LimitTimeGiftInvalidError(error.msg)
        ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
        else -> error
    }
}
