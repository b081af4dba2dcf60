/*
 * Exposes game availability checks as one-shot event LiveData for the caller to observe. The lucky
 * fruit and slot checks each launch a coroutine in scope() that calls GameHttpService with the app
 * id, wraps the reply as a Resource and posts it. canOpenGame posts its answer without a
 * coroutine, working from getCurrentGameType, which reads the running state of the mic charm PK
 * manager and PKManager.
 */
package com.lanlatix.weparty.game.viewmodel

import androidx.lifecycle.LiveData
import app.socket.ApiResponse
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppInfo
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GamePlayConflictError
import com.lanlatix.weparty.module.game.data.GameType
import com.lanlatix.weparty.game.miccharmpk.manager.micCharmPKManager
import gameapi.GameHttpService
import app.game.model.LuckyFruitShowRes
import app.game.model.SlotConfigInfoRes
import kotlinx.coroutines.launch
import pk.PKManager
import resource.Resource
import resource.toResource

class GameViewModel : BaseViewModel(), GameViewModelApi {

    /**
     * Built on first use from the app's network service, then reused by both fetch methods.
     */
    private val gameHttpService by lazy { App.instance.getNetworkService().getService(GameHttpService::class.java) }

    /**
     * Each call returns a new LiveData and starts a new request, so the caller must observe the
     * instance it got back.
     */
    override fun isShowLuckyFruit(): LiveData<Resource<ApiResponse<LuckyFruitShowRes>>> =
        MutableEventLiveData<Resource<ApiResponse<LuckyFruitShowRes>>>().also { liveData ->
            scope().launch {
                postResult(liveData, gameHttpService.fetchLuckyFruit(AppInfo.appId).toResource())
            }
        }

    override fun isShowSlot(): LiveData<Resource<ApiResponse<SlotConfigInfoRes>>> =
        MutableEventLiveData<Resource<ApiResponse<SlotConfigInfoRes>>>().also { liveData ->
            scope().launch {
                postResult(liveData, gameHttpService.fetchSlot(AppInfo.appId).toResource())
            }
        }

    /**
     * Allows opening when no game runs, or when a team PK is requested while a team PK runs. Any
     * other pairing fails; for example, a TEAM_PK request while MIC_PK runs posts a Failure.
     */
    override fun canOpenGame(openGameType: GameType): LiveData<Resource<Boolean>> {
        return MutableEventLiveData<Resource<Boolean>>().also { liveData ->
            val value = getCurrentGameType()
            if (value == null) {
                postResult(liveData, Resource.Success(true))
            } else if (openGameType == GameType.TEAM_PK && value == GameType.TEAM_PK) {
                // Opening a team PK while one is already running is allowed
                postResult(liveData, Resource.Success(true))
            } else {
                // The error message fills the conflict tip template with the display string of the
                // game that is already running, not the one requested.
                postResult(liveData, Resource.Failure(GamePlayConflictError(ResourceUtil.getString(R.string.game_play_conflict_tip, ResourceUtil.getString(value.resId)))))
            }
        }
    }

    /**
     * The mic charm PK is checked first, so if both games report running, MIC_PK is returned.
     */
    fun getCurrentGameType(): GameType? {
        return if (micCharmPKManager.isRunning()) GameType.MIC_PK else if (PKManager.isPkEnabled()) {
            GameType.TEAM_PK
        } else null
    }
}
