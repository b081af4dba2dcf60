/*
 * Minimal view-state contract: result and event streams of Result2<Any>, plus a hook that
 * registers listeners for a StartGameData.
 */
package com.lanlatix.weparty.zalvovo.viewmodel

import androidx.lifecycle.LiveData
import app.cocos.gameflow.StartGameData
import app.common.Result2

interface ZalvoVoViewState {

    val resultLiveData: LiveData<Result2<Any>>
    val eventLiveData: LiveData<Result2<Any>>

    fun registerListener(startGameData: StartGameData)

}
