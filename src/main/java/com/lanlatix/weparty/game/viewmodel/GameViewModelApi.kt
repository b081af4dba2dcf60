package com.lanlatix.weparty.game.viewmodel

import androidx.lifecycle.LiveData
import app.game.model.LuckyFruitShowRes
import app.game.model.SlotConfigInfoRes
import app.socket.ApiResponse
import com.lanlatix.weparty.module.game.data.GameType
import resource.Resource

/** The room's game entrances (GameComp) and the check that one game may open beside the running one. */
interface GameViewModelApi {
    fun isShowLuckyFruit(): LiveData<Resource<ApiResponse<LuckyFruitShowRes>>>

    fun isShowSlot(): LiveData<Resource<ApiResponse<SlotConfigInfoRes>>>

    fun canOpenGame(openGameType: GameType): LiveData<Resource<Boolean>>
}
