/*
 * Decides whether a room's lucky game may open and then shows it in a half-screen web dialog.
 * checkAndGoLuckyGame reads a cached show config for the game type, or fetches it through the game
 * service when the cache has none, and stores whatever arrives. goGamePage then runs the global
 * config manager's validity check inside the lifecycle scope. On success the game opens as
 * playable, on a version error it opens as not playable, and on any other error it only logs and
 * toasts. showOfflineGame parses the first version config entry with Gson and hands the game's
 * number, the cached loadingUrl and the resource URL to the dialog builder.
 */
package com.lanlatix.weparty.module.game

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.common.Result2
import app.common.lazyNone as unsafeLazy
import app.game.model.GameShowConfig
import app.game.service.GameHubService
import app.log.Logger2
import app.ui.toast.showToast
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.config.GameVersionConfig
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.getGlobalConfigManager
import com.lanlatix.weparty.module.game.data.GameAppVersionOldCanPlayGameError
import com.lanlatix.weparty.module.game.data.GameVersionNotMatchError
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType
import com.lanlatix.weparty.module.webview.data.OfflineH5GameInfo
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import webview.fragment.HalfScreenWebBuilder

class LuckyGameDispatchComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    companion object

    /**
     * This is built on first use from the hosting activity and may be null, in which case the
     * fetch in checkAndGoLuckyGame does nothing.
     */
    private val gameViewModel: GameHubService? by unsafeLazy {
        GameModule.bindGameState(requireActivity())
    }

    /**
     * The cache is filled by the observer in checkAndGoLuckyGame. A stored config whose show is
     * false matches neither branch there, so later calls for that type do nothing.
     */
    private val roomGameInfoMap = mutableMapOf<RoomPlayCenterType, GameShowConfig?>()

    /**
     * These numbers reach showOfflineGameDialog as displayHeight in 750-wide layout units. A type
     * missing here gets 0.
     */
    private val gameIdMap = mapOf(
        RoomPlayCenterType.TEEN_PATTI to 1170,
        RoomPlayCenterType.GREEDY_BOX to 760,
        RoomPlayCenterType.RUSSIAN_ROULETTE to 1123,
        RoomPlayCenterType.TEXAS_COWBOY to 1230,
        RoomPlayCenterType.SLOT_PRO to 1340,
        RoomPlayCenterType.ROCKET_CRUSH to 1303,
    )

    private fun getGlobalConfigType(type: RoomPlayCenterType): GlobalConfigType? {
        return when (type) {
            RoomPlayCenterType.SLOT_PRO -> GlobalConfigType.GLOBAL_JACKPOT_SLOT_VERSION_INFO
            RoomPlayCenterType.GREEDY_BOX -> GlobalConfigType.GLOBAL_GREEDY_BOX_VERSION_INFO
            RoomPlayCenterType.RUSSIAN_ROULETTE -> GlobalConfigType.GLOBAL_RUSSION_TURNTABLE_VERSION_INFO
            RoomPlayCenterType.TEXAS_COWBOY -> GlobalConfigType.GLOBAL_TEXAS_COWBOY_VERSION_INFO
            RoomPlayCenterType.TEEN_PATTI -> GlobalConfigType.GLOBAL_TEEN_PARTI_VERSION_INFO
            RoomPlayCenterType.ROCKET_CRUSH -> GlobalConfigType.GLOBAL_ROCKET_CRUSH_VERSION_INFO
            else -> null
        }
    }

    private fun getDecorType(type: RoomPlayCenterType): DecorType? {
        return when (type) {
            RoomPlayCenterType.SLOT_PRO -> DecorType.SLOT_PRO
            RoomPlayCenterType.GREEDY_BOX -> DecorType.GREEDY_BOX
            RoomPlayCenterType.RUSSIAN_ROULETTE -> DecorType.RUSSIAN_ROULETTE
            RoomPlayCenterType.TEXAS_COWBOY -> DecorType.TEXAS_COWBOY
            RoomPlayCenterType.TEEN_PATTI -> DecorType.TEEN_PATTI
            RoomPlayCenterType.ROCKET_CRUSH -> DecorType.ROCKET_CRUSH
            else -> null
        }
    }

    fun checkAndGoLuckyGame(roomGameType: RoomPlayCenterType, callback: (() -> Unit)? = null) {
        val roomGameInfo = roomGameInfoMap[roomGameType]
        val decorType = getDecorType(roomGameType)
        Logger2.i("tag_game", "checkAndGoLuckyGame: roomGameType:${roomGameType.type}")
        // The two branches differ on null. A missing entry and a stored null both read as null, so
        // either one triggers a fresh fetch when the type has a DecorType.
        if (roomGameInfo != null && roomGameInfo.show) {
            goGamePage(roomGameType, callback)
        } else if (roomGameInfo == null && decorType != null) {
            gameViewModel?.getGameShowConfigs(listOf(decorType.value))?.observe(viewLifecycleOwner, Observer { map ->
                val showConfig = map[decorType.value]
                // The result is stored even when it is null or hidden, before the show check.
                roomGameInfoMap[roomGameType] = showConfig
                if (showConfig != null && showConfig.show) {
                    goGamePage(roomGameType, callback)
                }
            })
        }
    }

    private fun goGamePage(roomGameType: RoomPlayCenterType, callback: (() -> Unit)?) {
        val type = getGlobalConfigType(roomGameType) ?: return
        // lifecycleScope cancels the check if the owner is destroyed before it finishes.
        lifecycleOwner!!.lifecycleScope.launch {
            when (val rlt = getGlobalConfigManager().checkGameValid(type)) {
                is Result2.Success -> {
                    showOfflineGame(roomGameType, true)
                    callback?.invoke()
                }
                is Result2.Failure -> {
                    Logger2.e("tag_game", "offline game check, rlt: ${rlt.error.msg}")
                    // Only these two version errors still open the dialog, with canPlay false.
                    // Every failure then runs the callback and shows the error message.
                    when (rlt.error) {
                        is GameAppVersionOldCanPlayGameError, is GameVersionNotMatchError -> {
                            showOfflineGame(roomGameType, false)
                        }
                    }
                    callback?.invoke()
                    showToast(rlt.error.msg)
                }
            }
        }
    }

    private fun showOfflineGame(type: RoomPlayCenterType, canPlay: Boolean) {
        val globalConfigType = getGlobalConfigType(type) ?: return
        val jsonArray = getGlobalConfigManager().getConfig(globalConfigType)

        // Only the first config element is used. A null or empty config shows nothing.
        jsonArray?.firstOrNull()?.let {
            // If parsing fails, the dialog still opens, but with a null resource URL.
            val configInfo: GameVersionConfig? = try {
                getGson().fromJson<GameVersionConfig>(it, ConfigInfoTypeToken().type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }

            val gameId = gameIdMap[type] ?: 0
            // This is null when no show config has been cached for the type.
            val screenPercent = roomGameInfoMap[type]?.loadingUrl
            val loadUrl = configInfo?.resourceUrl
            val version = getDecorType(type)
            showOfflineGameDialog(gameId, screenPercent, loadUrl, version ?: DecorType.EMPTY, canPlay)
        }
    }

    private class ConfigInfoTypeToken : TypeToken<GameVersionConfig>()

    /**
     * Example: a displayHeight of 760 on a 1080-pixel-wide screen gives 1080 * 760 / 750 = 1094
     * after integer division. Without an activity, nothing is shown.
     */
    private fun showOfflineGameDialog(displayHeight: Int, percent: String?, loadingUrl: String?, version: DecorType, canPlay: Boolean) {
        val activity = activity2 ?: return
        // Scale the height from a 750-wide layout to the screen width
        val newHeight = ScreenUtil.getScreenWidth() * displayHeight / 750
        val halfScreenOfflineDialog = HalfScreenWebBuilder()
            .setHeight(newHeight)
            .setLoadingUrl(percent)
            .setOfflineGameInfo(OfflineH5GameInfo(loadingUrl, version.value, canPlay))
            .showHalfScreen()
        /**
         * showUrl runs only when showHalfScreen returns a dialog, and it passes an empty fragment
         * tag.
         */
        if (halfScreenOfflineDialog != null) {
            halfScreenOfflineDialog.showUrl(activity.supportFragmentManager, "")
        }
    }
}
