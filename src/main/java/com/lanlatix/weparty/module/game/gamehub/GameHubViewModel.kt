/*
 * Gives the UI one LiveData per game, holding that game's hub item info. The view model registers
 * itself with gameHubManager as a GameEventListener when it is built and unregisters in onCleared,
 * so download callbacks reach it only during its lifetime. Each callback looks up the game's
 * LiveData and passes it with the new info to send.
 */
package com.lanlatix.weparty.module.game.gamehub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.zalvovo.data.Game
import app.game.listener.GameEventListener
import app.game.model.GameHubItemInfo
import kotlinx.coroutines.launch

class GameHubViewModel : BaseViewModel(), GameEventListener {

    /**
     * Keys come only from Game.allGames() in the init block below, so callbacks for any other game
     * find no entry and are dropped.
     */
    val itemInfos = HashMap<Game, LiveData<GameHubItemInfo>>()

    init {
        gameHubManager.register(this)
    }

    init {
        Game.allGames().forEach {
            itemInfos[it] = MutableLiveData()
        }
    }
    override fun onCleared() {
        super.onCleared()

        gameHubManager.unregister(this)
    }

    fun loadGameHubInfos() {
        scope().launch {
            gameHubManager.loadGameHubInfos()
        }
    }
    override fun onGameDownloadPause(game: Game, itemInfo: GameHubItemInfo) {
        itemInfos[game]?.let {
            send(it, itemInfo)
        }
    }

    override fun onGameDownloadResume(game: Game, itemInfo: GameHubItemInfo) {
        // Unlike the other callbacks, resume delivers inside a coroutine launched in scope() and
        // not directly in the callback.
        scope().launch {
            itemInfos[game]?.let {
                send(it, itemInfo)
            }
        }

    }

    override fun onGameDownloadError(game: Game, itemInfo: GameHubItemInfo) {
        itemInfos[game]?.let {
            send(it, itemInfo)
        }
    }

    override fun onGameDownloadDone(game: Game, itemInfo: GameHubItemInfo) {
        itemInfos[game]?.let {
            send(it, itemInfo)
        }
    }

    override fun onGameDownloadStart(game: Game, itemInfo: GameHubItemInfo) {
        itemInfos[game]?.let {
            send(it, itemInfo)
        }
    }

    /**
     * A null game returns null without asking gameHubManager.
     */
    fun findGameHubInfo(game: Game?): GameHubItemInfo? {
        if (game == null){
            return null
        }
        return gameHubManager.getGameHubInfo(game)
    }

}
