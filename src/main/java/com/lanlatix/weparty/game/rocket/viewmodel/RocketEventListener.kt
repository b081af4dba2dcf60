/*
 * Declares what the rocket views read from their view model. It offers LiveData for the level, the
 * rewards per level and the top users, and one-shot events for progress pushes and notifications.
 * Calls fetch the rocket info and the effect files, each answering with LiveData for the caller to
 * observe.
 */
package com.lanlatix.weparty.game.rocket.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.operation.activity.RewardDetailData
import resource.Resource
import rocketdata.RocketNotification
import rocketdata.RocketProgressNotify
import rocketdata.RocketTopUser

/** The room's rocket as its views watch it (RocketViewModel). */
interface RocketEventListener {
    val levelChange: LiveData<Pair<RocketLevel, Int>>
    val rewardDetails: LiveData<Map<Int, List<RewardDetailData>>>
    val topUsers: LiveData<Map<Int, @JvmSuppressWildcards RocketTopUser>>
    /**
     * These are EventLiveData rather than plain LiveData, unlike the three above, so progress
     * pushes and notifications arrive as events.
     */
    val progressEvents: EventLiveData<RocketProgressNotify>
    val notifications: EventLiveData<RocketNotification>
    var roomId: Long
    var rewardRequested: Boolean

    fun getRocketInfo(roomId: Long, getReward: Boolean): LiveData<RocketStatus?>
    /**
     * Kotlin callers may leave out force, which then is false.
     */
    fun updateLevel(level: RocketLevel, updateRewards: Boolean, force: Boolean = false)
    fun getRocketLaunchEffectPath(level: RocketLevel): LiveData<Resource<String>>
    fun getLaunchPadRocketEffectPath(level: RocketLevel): LiveData<Resource<String>>
    fun getLaunchPadEffectPath(): LiveData<Resource<String>>
}
