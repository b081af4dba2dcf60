/*
 * Runs the shared game-entry flow for Game.UNO and forwards each outcome to optional lambdas,
 * where a null lambda drops that outcome.
 */
package com.lanlatix.weparty.module.gamehub.interceptor

import app.common.ApiError
import app.router.request.RouteRequest
import com.lanlatix.weparty.zalvovo.data.Game

class UnoInterceptor(
    request: RouteRequest,
    private val onSuccessCallback: (() -> Unit)?,
    private val onErrorCallback: ((ApiError) -> Unit)?
) : AbsEnterGameUriInterceptor(Game.UNO, request) {

    override fun onError(error: ApiError) {
        onErrorCallback?.invoke(error)
    }

    override fun onSuccess() {
        onSuccessCallback?.invoke()
    }
}
