/*
 * Exposes the game feature through one singleton that implements IGameService by forwarding each
 * call to the service returned by getService() from BaseDynamicModule. No method adds logic of its
 * own: arguments go straight through and results come straight back. emptyService() builds a
 * separate IGameService whose methods do nothing and return null, false or empty maps.
 * getFeatureName() names the feature "game".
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
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.game.data.GameActivityRewardInfo
import com.lanlatix.weparty.module.game.data.GameType
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import floatdata.FloatData

/**
 * Both holder and interface: each override is a one-line delegation, so a method added to
 * IGameService needs a forwarding override here and a default in emptyService(), or neither object
 * compiles.
 */
object GameModule : BaseDynamicModule<IGameService>(IGameService::class), IGameService {


    override fun release() {
        // getService() is called on every invocation rather than kept in a field, so each call
        // reaches whatever service the base returns at that moment.
        getService().release()
    }

    override fun reset() {
        getService().reset()
    }

    override fun bindGameView(owner: LifecycleOwner): RocketController? {
        return getService().bindGameView(owner)
    }

    override suspend fun fetchGameInfos(uids: List<Long>): UserGameLevelInfoResult? {
        return getService().fetchGameInfos(uids)
    }

    override fun bindGameState(owner: LifecycleOwner): GameHubService? {
        return getService().bindGameState(owner)
    }

    override fun bindGameLoader(owner: LifecycleOwner): CharmPkService? {
        return getService().bindGameLoader(owner)
    }

    /**
     * The result is a two-level map keyed by Int; its exact meaning comes from the service, not
     * from this forwarder.
     */
    override suspend fun loadGameRank(gameType: Game, rankType: Int?): Map<Int, Map<Int, List<Int>>>? {
        return getService().loadGameRank(gameType, rankType)
    }

    override fun onRedPacketReceived(data: RedPacketInfo?) {
        getService().onRedPacketReceived(data)
    }

    override suspend fun fetchGameCounts(roomId: List<Int>): Map<Int, GameShowConfig>? {
        return getService().fetchGameCounts(roomId)
    }

    override fun getGameType(): GameType? {
        return getService().getGameType()
    }

    override suspend fun checkGameCondition(req: ReceiveRewardReq): Result2<Boolean>? {
        return getService().checkGameCondition(req)
    }

    override fun bindGameEvent(owner: LifecycleOwner): RedPacketService? {
        return getService().bindGameEvent(owner)
    }

    override fun isGameRunning(): Boolean {
        return getService().isGameRunning()
    }

    override fun bindGameTimer(owner: LifecycleOwner): RouletteService? {
        return getService().bindGameTimer(owner)
    }

    override suspend fun fetchActivityReward(req: CommonActivityRewardInfoReq): GameActivityRewardInfo? {
        return getService().fetchActivityReward(req)
    }

    override fun createFloatView(data: FloatData): BaseFloatView? {
        return getService().createFloatView(data)
    }

    override fun dismissGame() {
        getService().dismissGame()
    }

    // 空实现，各方法返回默认值
    override fun emptyService(): IGameService {
        // Every member of this anonymous object returns a fixed default and keeps no state, so
        // repeated calls always give the same answer.
        return object : IGameService {
            override fun release() {
            }

            /**
             * Returns null instead of itself, so reading getService() from this fallback yields no
             * nested service.
             */
            override fun getService(): IGameService? {
                return null
            }

            override fun reset() {
            }

            override fun bindGameView(owner: LifecycleOwner): RocketController? {
                return null
            }

            override suspend fun fetchGameInfos(uids: List<Long>): UserGameLevelInfoResult? {
                return null
            }

            override fun bindGameState(owner: LifecycleOwner): GameHubService? {
                return null
            }

            override fun bindGameLoader(owner: LifecycleOwner): CharmPkService? {
                return null
            }

            override suspend fun loadGameRank(gameType: Game, rankType: Int?): Map<Int, Map<Int, List<Int>>>? {
                // loadGameRank and fetchGameCounts return empty maps rather than null here, so a
                // caller iterating the result simply sees no entries; the other nullable members
                // return null.
                return emptyMap()
            }

            override fun onRedPacketReceived(data: RedPacketInfo?) {
            }

            override suspend fun fetchGameCounts(roomId: List<Int>): Map<Int, GameShowConfig>? {
                // A new HashMap is made per call, so a caller that adds to it does not change
                // later results.
                return HashMap()
            }

            override fun getGameType(): GameType? {
                return null
            }

            override suspend fun checkGameCondition(req: ReceiveRewardReq): Result2<Boolean>? {
                // Null here is neither a Result2 success nor a failure, so callers must handle a
                // third case.
                return null
            }

            override fun bindGameEvent(owner: LifecycleOwner): RedPacketService? {
                return null
            }

            override fun isGameRunning(): Boolean {
                // The one non-nullable, non-Unit return in the interface, so the fallback must
                // choose a value; it answers that no game is running.
                return false
            }

            override fun bindGameTimer(owner: LifecycleOwner): RouletteService? {
                return null
            }

            override suspend fun fetchActivityReward(req: CommonActivityRewardInfoReq): GameActivityRewardInfo? {
                return null
            }

            override fun createFloatView(data: FloatData): BaseFloatView? {
                return null
            }

            override fun dismissGame() {
            }
        }
    }

    /**
     * The key "game" identifies this dynamic feature to BaseDynamicModule.
     */
    override fun getFeatureName(): String = "game"
}
