/*
 * Declares what a game-setup screen reads and sets: type, mode and magic-mode values, LiveData
 * streams for dashboard, records and mode, title building and a league lookup. Four type
 * parameters let each implementation pick its own mode and count types, and the result and event
 * streams come from ZalvoVoViewState.
 */
package com.lanlatix.weparty.zalvovo.viewmodel

import androidx.lifecycle.LiveData
import app.cocos.gameflow.CocosViewData
import app.common.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData

interface ZalvoVoDataSource<GameType, GameMode, MagicMode, PlayerCount> : ZalvoVoViewState {

    var gameType: GameType
    val dashBoardLiveData: NoSendCacheValueLiveData<CocosViewData>
    val gameRecordLiveData: NoSendCacheValueLiveData<CocosViewData>
    val gameId: Int
    val gameModeLiveData: NoSendCacheValueLiveData<GameMode>
    var gameMode: GameMode
    var magicMode: MagicMode
    val playerCounts: List<Int>

    fun setGameModeAt(gameMode: GameMode, gameId: Int)

    fun setPlayerCount(playerCount: PlayerCount)
    fun buildGameTitle(gameId: Int, mode: Int?, playerNum: Int?): String

    fun getUserLeague(gameId: Long): LiveData<Result2<CocosViewData>>
}
