/*
 * Maps an ApiError to a more specific error by its server code. Currency shortage, game in
 * progress and game coin shortage each become a dedicated error type, and any other code passes
 * through unchanged.
 */
package app.cocos.gameflow

import app.common.ApiError
import com.lanlatix.weparty.zalvovo.data.CocosInGamingError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError
import com.lanlatix.weparty.module.wallet.data.GameCoinNotSufficientError

internal fun mapError(error: ApiError): ApiError {
    return when (error.serverCode) {
        ServerCode.CURRENCY_NOT_ENOUGH.code -> {
            CurrencyNotSufficientError()
        }

        ServerCode.GAME_IN_PROGRESS.code -> {
            // Only this branch carries the original error's data forward, while the two shortage
            // errors are built without it.
            CocosInGamingError(error.data)
        }

        ServerCode.GAME_COIN_NOT_ENOUGH.code -> {
            GameCoinNotSufficientError()
        }

        else -> {
            // Unmatched codes return the very same instance that was passed in.
            error
        }
    }

}
