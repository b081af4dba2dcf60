/*
 * Contract for the rocket feature. It exposes upgrade and reward-issue notifications as
 * NoSendCacheValueLiveData, and rocket info, the current level pair and per-level messages as
 * LiveData. Callers can also switch the rocket to a given level, optionally animated or forced.
 */
package app.game.rocket

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.game.rocket.RocketLevel
import rocket.RocketRewardIssueNotify
import rocket.RocketUpgradeNotify

interface RocketController {

    fun getRocketLevels(): NoSendCacheValueLiveData<RocketUpgradeNotify>

    fun changeToLevel(level: RocketLevel, animate: Boolean = true, force: Boolean = false)

    fun getRocketInfo(sceneId: Long, fromNet: Boolean) : LiveData<RocketInfo>

    fun getRocketLevelPair() : LiveData<Pair<RocketLevel, Int>>

    fun getRocketLevelMessage(rocketLevel: RocketLevel): LiveData<Result2<String>>

    fun getRocketConfigs(): NoSendCacheValueLiveData<RocketRewardIssueNotify>

}
