/*
 * Swaps one known server error code for a dedicated error type and passes every other error
 * through unchanged.
 */
package app.pay.data

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.NoAllowDiamondExchangeTime

/**
 * 将特定的服务端错误码映射为对应的错误类型
 */
internal fun mapError(error: ApiError): ApiError {
    return when(error.serverCode) {
        // The incoming error is dropped here, and the caller gets a new NoAllowDiamondExchangeTime
        // instead.
        ServerCode.NO_ARROW_DIAMOND_EXCHANGE_TIME.code -> NoAllowDiamondExchangeTime()
        else -> error
    }
}
