package errors

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError

/**
 * Gives a failure's typed error back from the server code it carries (a call's error is converted to a plain
 * DownloadError with the code): a coin shortfall becomes CurrencyNotSufficientError; any other error is returned as is.
 */
object ErrorUtil {

    fun unwrap(error: ApiError): ApiError = when (error.serverCode) {
        ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
        else -> error
    }
}
