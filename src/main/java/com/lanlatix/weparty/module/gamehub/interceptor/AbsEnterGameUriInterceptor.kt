/*
 * Starts entering a game as soon as a subclass is constructed, and reports the outcome through the
 * abstract onError and onSuccess hooks. The init block calls intercept, which needs the request
 * context to be a FragmentActivity. Without one, it posts a CommonDataNullError to the main
 * thread. Otherwise a coroutine on Dispatcher.UI shows a loading dialog, suspends on
 * gameHubManager.startGame2, dismisses the dialog and hands the result to one of the hooks.
 */
package com.lanlatix.weparty.module.gamehub.interceptor

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.common.ApiError
import app.common.Result2
import app.log.Logger2
import app.router.request.RouteRequest
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.R
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.commonui.widget.ProgressDialog
import com.lanlatix.weparty.module.game.data.GameAppVersionOldCanPlayGameError
import com.lanlatix.weparty.module.game.data.GameDownloadError
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.module.game.data.GameVersionNotMatchError
import com.lanlatix.weparty.module.game.gamehub.gameHubManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Subclasses fix the game and implement the two hooks, and no separate call is needed to begin
 * entry.
 */
abstract class AbsEnterGameUriInterceptor(val game: Game, private val request: RouteRequest) {

    init {
        // Runs inside the base constructor, before any subclass property initializers.
        intercept()
    }

    // Shows a loading dialog while the game is prepared, then reports the outcome
    fun intercept() {
        // The dialog is shown through supportFragmentManager, so a plain Context is not enough.
        val activity = request.context as? FragmentActivity
        if (activity == null) {
            Logger2.e("tag_game_interceptor", "EnterGameUriInterceptor, activity is null")
            // Posting delays onError until after the constructor returns, so subclass callback
            // fields are assigned by the time it runs.
            Handler(Looper.getMainLooper()).post { onError(CommonDataNullError()) }
            return
        }
        CoroutineScope(Dispatcher.UI).launch {
            val loadingDialog = ProgressDialog.Builder().setText(ResourceHelper.getString(R.string.common_loading_game)).build()
            loadingDialog.show(activity.supportFragmentManager)
            // The dialog stays up while startGame2 suspends. Every branch dismisses it before
            // reporting, so it never outlives the result.
            when (val result = gameHubManager.startGame2(game)) {
                is Result2.Failure -> {
                    val error = result.error
                    Logger2.e("tag_game_interceptor", "EnterGameUriInterceptor($game) fail, for $error")
                    loadingDialog.dismiss()
                    // GameAppVersionOldCanPlayGameError goes to onSuccess, so entry continues
                    // despite that failure, while every other error goes to onError.
                    when (error) {
                        is GameNotExistError,
                        is GameVersionNotMatchError,
                        is GameDownloadError -> {
                            loadingDialog.dismiss()
                            onError(error)
                        }
                        is GameAppVersionOldCanPlayGameError -> {
                            loadingDialog.dismiss()
                            onSuccess()
                        }
                        else -> {
                            loadingDialog.dismiss()
                            onError(error)
                        }
                    }
                }
                is Result2.Success -> {
                    loadingDialog.dismiss()
                    onSuccess()
                }
            }
        }
    }

    abstract fun onError(error: ApiError)

    abstract fun onSuccess()

}
