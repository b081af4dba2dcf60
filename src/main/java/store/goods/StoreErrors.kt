/*
 * Turns a server error code into a typed store or wallet error for the caller.
 */
package store.goods

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.store.data.AlreadyInUseError
import com.lanlatix.weparty.module.store.data.GoodAlreadySold
import com.lanlatix.weparty.module.store.data.GoodCantExchangeError
import com.lanlatix.weparty.module.store.data.GoodExpiredError
import com.lanlatix.weparty.module.store.data.GoodInvalid
import com.lanlatix.weparty.module.store.data.GoodsBoughtError
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

/**
 * goodName is used only by the in-use and expired errors, while msg feeds GoodsBoughtError and the
 * fallback.
 */
fun toStoreError(
    goodName: String,
    code: Int,
    msg: String = ""
): ApiError = when (code) {
    ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
    ServerCode.ALREADY_IN_USE.code -> AlreadyInUseError(goodName)
    ServerCode.GOODS_EXPIRED.code -> GoodExpiredError(goodName)
    // The marriage-expired code maps to GoodsBoughtError, which carries the server message rather
    // than the good name.
    ServerCode.MARRIAGE_EXPIRED.code -> GoodsBoughtError(msg)
    ServerCode.GOOD_ALREADY_SOLD.code -> GoodAlreadySold()
    ServerCode.GOOD_INVALID.code -> GoodInvalid()
    ServerCode.CANT_EXCHANGE_GOOD_ID.code -> GoodCantExchangeError()
    else -> ApiError(msg, code)
}
