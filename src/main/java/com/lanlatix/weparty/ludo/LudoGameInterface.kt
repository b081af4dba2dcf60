/*
 * The operations a ludo board offers to the code that drives it: reading the current user and
 * players, querying a player's status, sending operations, and initialising, starting, resetting
 * and destroying the game.
 */
package com.lanlatix.weparty.ludo

import app.cocos.gameflow.BaseEntity
import app.cocos.gameflow.InitGameData
import com.lanlatix.frame.game.LoadCallback
import com.lanlatix.weparty.data.GamePlayersInfo
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.data.PlayerStatus
import gamedata.ResetGameData
import gamedata.StartGameData

/** The ludo board of the room (LudoGame) as its view model drives it. */
interface LudoGameInterface {
    fun getUserId(): Long?
    fun getPlayerGameStatus(userId: Long, callback: LoadCallback<PlayerStatus>)
    fun destroy()
    /**
     * The callback is nullable, so a caller may send an operation without passing one.
     */
    fun sendOp(op: NativeToGameOp, data: BaseEntity, callback: LoadCallback<Any>?)
    fun getPlayersInfo(): MutableMap<Long, GamePlayersInfo>
    fun startGame(data: StartGameData)
    fun initGame(data: InitGameData)
    fun resetGame(data: ResetGameData)
}
