package com.lanlatix.weparty.level.manager

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.level.data.AddLevelExpType
import app.level2.UserLevelInfo as LevelInfo
import leveldata.LevelConfig
import levellistener.LevelListener

/**
 * The user level: level info and exp, level listeners, birthday bag, level configs and effects.
 */
interface LevelManagerApi {
    suspend fun fetchLevelInfo(uid: Long): Result2<ApiResponse<LevelInfo>>

    fun addListener(l: LevelListener)

    fun removeListener(l: LevelListener)

    fun receiveBirthdayBag(msgId: Long)

    fun showBreakInvisibleDialog(): Boolean

    suspend fun downloadLevelEffectPath(url: String): Result2<String>

    suspend fun addLevelExp(type: AddLevelExpType): Result2<ApiResponse<LevelInfo>>

    fun checkBirthdayDay()

    fun getLevelConfig(level: Int): LevelConfig?

    fun onEnterRoom()

    fun onShareRoom()

    fun pullVipConfigs()

    companion object {
        /** The birthday bag's animation (vap). */
        fun getBirthdayBagUrl(): String = LevelResource.getBirthdayBagVideo()
    }
}
