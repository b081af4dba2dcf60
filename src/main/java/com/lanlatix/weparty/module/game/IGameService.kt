/*
 * Declares the contract for the game feature: release, reset and dismissGame control state, bind
 * methods take a LifecycleOwner and return a controller or service, and suspend queries fetch
 * levels, ranks, counts and rewards. It extends ServiceHolder<IGameService>, so every implementer
 * also supplies getService().
 */
package com.lanlatix.weparty.module.game

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.game.model.CommonActivityRewardInfoReq
import app.game.model.GameShowConfig
import app.game.model.ReceiveRewardReq
import app.game.model.UserGameLevelInfoResult
import app.game.rocket.RocketController
import app.game.service.CharmPkService
import app.game.service.GameHubService
import app.game.service.RedPacketService
import app.game.service.RouletteService
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.game.data.GameActivityRewardInfo
import com.lanlatix.weparty.module.game.data.GameType
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import floatdata.FloatData

interface IGameService : ServiceHolder<IGameService> {

    fun release()

    fun reset()

    /**
     * Every bind method returns a nullable type, and the empty implementation in GameModule
     * returns null from all of them.
     */
    fun bindGameView(owner: LifecycleOwner): RocketController?

    suspend fun fetchGameInfos(uids: List<Long>): UserGameLevelInfoResult?

    fun bindGameState(owner: LifecycleOwner): GameHubService?

    fun bindGameLoader(owner: LifecycleOwner): CharmPkService?

    suspend fun loadGameRank(gameType: Game, rankType: Int?): Map<Int, Map<Int, List<Int>>>?

    fun onRedPacketReceived(data: RedPacketInfo?)

    /**
     * Takes a list of room ids and returns a GameShowConfig for each Int key, or null.
     */
    suspend fun fetchGameCounts(roomId: List<Int>): Map<Int, GameShowConfig>?

    fun getGameType(): GameType?

    suspend fun checkGameCondition(req: ReceiveRewardReq): Result2<Boolean>?

    fun bindGameEvent(owner: LifecycleOwner): RedPacketService?

    fun isGameRunning(): Boolean

    /**
     * Like the other bind methods, the result is tied to the given owner and may be null.
     */
    fun bindGameTimer(owner: LifecycleOwner): RouletteService?

    suspend fun fetchActivityReward(req: CommonActivityRewardInfoReq): GameActivityRewardInfo?

    fun createFloatView(data: FloatData): BaseFloatView?

    fun dismissGame()
}
