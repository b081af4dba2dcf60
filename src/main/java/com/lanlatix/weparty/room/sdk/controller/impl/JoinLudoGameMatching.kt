package com.lanlatix.weparty.room.sdk.controller.impl

import resource.Resource
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.ludo.LudoGameManager
import kotlinx.coroutines.withContext

/**
 * Suspends until joinGame returns; a successful join shows nothing.
 */
internal suspend fun joinLudoGameMatching(micIndex: Int) {
    val rlt = LudoGameManager.joinGame(micIndex)
    // Only a failed join is reported, on the dispatcher returned by Dispatcher.UI
    if (rlt is Resource.Failure) {
        // Only the result display moves to main; the join ran in the caller's context.
        withContext(Dispatcher.UI) {
            showJoinLudoResult(rlt)
        }
    }
}
