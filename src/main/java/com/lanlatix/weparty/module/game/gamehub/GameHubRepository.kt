/*
 * Declares the game hub contract: GameEventListener instances register through FrameObserver, and
 * callers look up, load and start games.
 */
package com.lanlatix.weparty.module.game.gamehub

import com.lanlatix.frame.frame.FrameObserver
import com.lanlatix.weparty.zalvovo.data.Game
import app.game.listener.GameEventListener
import app.game.model.GameHubItemInfo
import app.common.Result2

interface GameHubRepository : FrameObserver<GameEventListener> {

    fun getGameHubInfo(game: Game): GameHubItemInfo?

    fun loadGameHubInfos()

    suspend fun startGame2(game: Game) : Result2<out Any>
}
