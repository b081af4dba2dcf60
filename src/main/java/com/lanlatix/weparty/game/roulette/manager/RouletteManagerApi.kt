/*
 * The roulette calls the rooms use. Suspending requests fetch a player, place a bet, check whether
 * to show the game and fetch the game info, all taking an id. Listeners are added and removed for
 * pushes.
 */
package com.lanlatix.weparty.game.roulette.manager

import app.game.model.RouletteGameInfo
import app.game.model.RoulettePlayerInfo
import app.socket.ApiResponse
import resource.Resource
import roulettelistener.RouletteEventListener

/** The roulette game of the rooms (RouletteManager): its calls and its push listeners. */
interface RouletteManagerApi {
    suspend fun getRoulettePlayer(id: Long): Resource<ApiResponse<RoulettePlayerInfo>>

    suspend fun bet(i: Int, id: Long): Resource<ApiResponse<Any>>

    /**
     * Unlike the other requests, this one gives a bare Boolean rather than a Resource of
     * ApiResponse.
     */
    suspend fun isShowRoulette(id: Long): Boolean

    suspend fun getRouletteGameInfo(id: Long): Resource<ApiResponse<RouletteGameInfo>>

    fun addListener(l: RouletteEventListener)

    fun removeListener(l: RouletteEventListener)
}
