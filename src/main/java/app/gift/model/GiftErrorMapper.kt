/*
 * Turns a server ApiError into a gift or wallet error by comparing its serverCode with ServerCode
 * constants. If no branch matches, the original error is returned unchanged. mapError builds its
 * errors without context. mapErrorWithInfo passes an optional GiftInfo into the two count-limit
 * errors and also recognises OP_USER_LIMIT. Both check their branches from top to bottom, so if
 * two ServerCode constants shared a code, the earlier branch would win.
 */
package app.gift.model

import app.common.ApiError
import com.lanlatix.weparty.module.gift.data.GiftCustomTimesLimitError
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftInvalidError
import com.lanlatix.weparty.module.gift.data.GiftSendCountLimitError
import com.lanlatix.weparty.module.gift.data.GiftSendVipGiftError
import com.lanlatix.weparty.module.gift.data.GiftTodayCoinConsumeLimitedError
import com.lanlatix.weparty.module.gift.data.GiftTodayDiamondConsumeLimitedError
import com.lanlatix.weparty.module.gift.data.LimitTimeGiftInvalidError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

internal fun mapError(error: ApiError): ApiError {
    return when (error.serverCode) {
        ServerCode.VIP_GIFT_LIMIT.code -> GiftSendVipGiftError()
        ServerCode.GIFT_INVALID.code -> GiftInvalidError()
        ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
        // This limit error gets no GiftInfo, and OP_USER_LIMIT has no branch here, so that code
        // falls through to the unchanged error.
        ServerCode.OP_COUNT_LIMIT.code -> GiftCustomTimesLimitError()
        // This code maps to the coin error here, as in mapErrorWithInfo.
        ServerCode.COIN_CONSUME_TOO_MUCH_TODAY.code -> GiftTodayCoinConsumeLimitedError()
        // This is the only branch that keeps the server text, passing error.msg through.
        ServerCode.LIMIT_TIME_GIFT_INVALID.code -> LimitTimeGiftInvalidError(error.msg)
        else -> error
    }
}

internal fun mapErrorWithInfo(error: ApiError, giftInfo: GiftInfo? = null): ApiError {
    return when (error.serverCode) {
        ServerCode.VIP_GIFT_LIMIT.code -> GiftSendVipGiftError()
        ServerCode.GIFT_INVALID.code -> GiftInvalidError()
        ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
        ServerCode.OP_COUNT_LIMIT.code -> GiftCustomTimesLimitError(giftInfo)
        ServerCode.OP_USER_LIMIT.code -> GiftSendCountLimitError(giftInfo)
        ServerCode.COIN_CONSUME_TOO_MUCH_TODAY.code -> GiftTodayCoinConsumeLimitedError()
        ServerCode.LIMIT_TIME_GIFT_INVALID.code -> LimitTimeGiftInvalidError(error.msg)
        else -> error
    }
}
