/*
 * Binds the shared game-entry flow to Game.RALSATRA and relays its success and error outcomes to
 * lambdas given at construction, which is also when the flow starts.
 */
package com.lanlatix.weparty.module.gamehub.interceptor

import app.common.ApiError
import app.router.request.RouteRequest
import com.lanlatix.weparty.zalvovo.data.Game

/**
 * Enters Game.RALSATRA. A null callback means that outcome is ignored.
 */
class RalsatraInterceptor(
    request: RouteRequest,
    private val onSuccessCallback: (() -> Unit)?,
    private val onErrorCallback: ((ApiError) -> Unit)?
) : AbsEnterGameUriInterceptor(Game.RALSATRA, request) {
    override fun onError(error: ApiError) {
        onErrorCallback?.invoke(error)
    }

    override fun onSuccess() {
        onSuccessCallback?.invoke()
    }
}
