/*
 * Fetches the game dashboard for a numeric type and delivers the outcome to a SingleEventLiveData
 * the caller passes in. The request runs in viewModelScope, so it is cancelled when the ViewModel
 * is cleared, and each branch of the response sends one Result2 through the base class's send.
 */
package com.lanlatix.weparty.zalvovo.viewmodel

import androidx.lifecycle.viewModelScope
import app.cocos.gameflow.GameDashboardReq
import app.cocos.gameflow.GameDashboardRes
import app.common.Result2
import app.common.lazyNone
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.weparty.App
import gameplatform.GamePlatformApi
import kotlinx.coroutines.launch

class ZalvoVoUserLeagueViewModel : BaseViewModel() {

    /**
     * Resolved from the app-wide network service on first access, not when the ViewModel is built.
     */
    private val commonGameHttpService: GamePlatformApi by lazyNone {
        App.instance.networkService.getService(GamePlatformApi::class.java)
    }

    fun getGameDashBoard(type: Int, liveData: SingleEventLiveData<Result2<GameDashboardRes>>) {
        viewModelScope.launch {
            when (val response = commonGameHttpService.getDashboard(GameDashboardReq(type))) {
                is Result2.Success -> {
                    val data = response.data.data
                    // A successful response whose body holds no data becomes a
                    // NetworkResultNullError failure, so observers never receive a Success
                    // carrying null.
                    if (data == null) {
                        send(liveData, Result2.Failure(NetworkResultNullError()))
                    } else {
                        send(liveData, Result2.Success(data))
                    }
                }
                is Result2.Failure -> {
                    send(liveData, Result2.Failure(response.error))
                }
            }
        }
    }

}
