package com.lanlatix.weparty.level.viewmodel

import androidx.lifecycle.LiveData
import app.level2.UserLevelInfo
import app.socket.ApiResponse
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import resource.Resource

/** The level view model as the level screens use it: a user's level, upgrading another user, level-up events. */
interface ILevelViewModel {
    fun getLevelInfoLiveData(): LiveData<Resource<ApiResponse<UserLevelInfo>>>

    fun levelUpOther(uid: Long, rewardItemId: Long): LiveData<Resource<Any>>

    fun getLevelUpgradeLiveData(): LiveData<LevelUpgradeNotify>
}
