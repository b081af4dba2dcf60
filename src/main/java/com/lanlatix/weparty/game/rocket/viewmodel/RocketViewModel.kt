/*
 * Keeps one room's rocket state (level, score, per-level thresholds and rewards) and publishes it
 * to the UI through LiveData streams. getRocketInfo seeds that state from the rocket manager, and
 * the manager's listener callbacks then update score or level and re-emit a progress percentage
 * computed against the stored thresholds. The roomId and rewardRequested recorded by the last
 * getRocketInfo call decide which callbacks apply and whether top users and rewards are reloaded.
 * Registration with the manager happens at construction and is undone in onCleared; each download
 * or reward query returns its own event LiveData, filled later by a coroutine on the view model
 * scope.
 */
package com.lanlatix.weparty.game.rocket.viewmodel

import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.game.rocket.manager.RocketProgressFilter
import com.lanlatix.weparty.game.rocket.manager.getRocketManager
import com.lanlatix.weparty.operation.activity.RewardDetailData
import rocketinfo.LevelThreshold
import rocketlistener.RocketStateListener
import rocketdata.RocketNotification
import rocketdata.RocketProgressNotify
import rocketdata.RocketRewardInfo
import rocketdata.RocketTopUser
import kotlinx.coroutines.launch

class RocketViewModel : BaseViewModel(), RocketEventListener, RocketStateListener {

    override val levelChange: LiveData<Pair<RocketLevel, Int>> = MutableLiveData()
    override val rewardDetails: LiveData<Map<Int, List<RewardDetailData>>> = MutableLiveData()
    override val topUsers: LiveData<Map<Int, @JvmSuppressWildcards RocketTopUser>> = MutableLiveData()
    override val progressEvents: EventLiveData<RocketProgressNotify> = EventLiveDataImpl()
    override val notifications: EventLiveData<RocketNotification> = EventLiveDataImpl()

    /**
     * Outer key is the level number and inner key is an entry id mapped to its details; rebuilt
     * from scratch on every successful getRocketInfo.
     */
    private val rewardsByLevel = HashMap<Int, Map<Int, List<RewardDetailData>>>()

    override var roomId = 0L
    override var rewardRequested = false
    private var score = 0L
    private var level = RocketLevel.LEVE1
    /**
     * Thresholds keyed by level number; empty until the first successful load, so
     * calculateProgress yields 0 before then.
     */
    private var levelConfigs = mapOf<Int, @JvmSuppressWildcards LevelThreshold>()

    init {
        getRocketManager().addListener(this)
    }

    override fun getRocketInfo(roomId: Long, getReward: Boolean): LiveData<RocketStatus?> {
        // Stored before the request starts, so score and progress callbacks arriving meanwhile are
        // already filtered against the new room.
        this.roomId = roomId
        this.rewardRequested = getReward
        val result = MutableEventLiveData<RocketStatus?>()
        scope().launch {
            val response = getRocketManager().getRocketInfo(roomId, getReward)
            when (response) {
                is Resource.Success -> {
                    val data = response.data
                    level = RocketLevel.fromLevel(data.level)
                    score = data.score
                    // associateBy keeps the last threshold if a level appears twice.
                    levelConfigs = data.levelThresholds.associateBy { it.level }
                    levelChange.send(
                        Pair(
                            level,
                            calculateProgress()
                        )
                    )

                    // Cleared first so levels absent from the new response do not keep rewards
                    // from an earlier room.
                    rewardsByLevel.clear()
                    data.rewardGroups.forEach { reward ->
                        val inner = reward.entries.associate { it.id to it.details }
                        rewardsByLevel[reward.level] = inner
                    }

                    // Only the rewards for the level the server reports are published, and only
                    // when the caller asked for rewards.
                    if (getReward) {
                        rewardDetails.send(rewardsByLevel[data.level] ?: HashMap())
                    }

                    result.send(
                        RocketStatus(data.status, level.level, calculateProgress())
                    )
                }

                is Resource.Failure -> {
                    // Callers receive null rather than a status when the request fails.
                    result.send(null)
                }
            }
        }
        return result
    }

    override fun updateLevel(level: RocketLevel, updateRewards: Boolean, force: Boolean) {
        // Skips re-emitting an unchanged level unless forced; onLevelSelected forces it so
        // reselecting the same level still reloads top users and rewards.
        if (!force && this.level == level) return
        this.level = level
        levelChange.send(Pair(level, calculateProgress()))
        if (updateRewards) {
            loadTopUsers(level)
            rewardDetails.send(rewardsByLevel[level.level] ?: HashMap())
        }
    }

    // Percentage (0..100) of the current level's score range reached so far
    private fun calculateProgress(): Int {
        // Example: thresholds 1000 for level 1 and 3000 for level 2, level 2, score 2000 gives
        // (2000 - 1000) * 100 / (3000 - 1000) = 50. Level 1 uses 0 as its lower bound, a score
        // below the lower bound gives 0, and a score past the threshold is capped at 100.
        val selectedConfig = levelConfigs[level.level] ?: return 0
        val threshold = selectedConfig.threshold
        val lastLevelThreshold = levelConfigs[level.level - 1]?.threshold ?: 0L
        val progress = if (score >= lastLevelThreshold) {
            (score - lastLevelThreshold) * 100 / (threshold - lastLevelThreshold)
        } else {
            0L
        }
        return if (progress <= 100) progress.toInt() else 100
    }

    fun loadTopUsers(level: RocketLevel) {
        scope().launch {
            val topUserList = getRocketManager().getRocketTopUser(level)
            if (topUserList is Resource.Success) {
                topUsers.send(topUserList.data.associateBy { it.rank })
            }
        }
    }

    override fun getRocketLaunchEffectPath(level: RocketLevel): LiveData<Resource<String>> {
        val eventLiveData = MutableEventLiveData<Resource<String>>()
        scope().launch {
            val response = getRocketManager().downloadRocketLaunchEffect(level)
            eventLiveData.send(response)
        }
        return eventLiveData
    }

    override fun onScoreUpdated(roomId: Long, uid: Long, score: Long) {
        // Score pushes for other rooms are ignored so they cannot move this room's progress.
        if (this.roomId != roomId) return
        this.score = score
        levelChange.send(Pair(this.level, calculateProgress()))
        if (rewardRequested) loadTopUsers(this.level)
    }

    override fun onLevelSelected(level: RocketLevel) {
        updateLevel(level, rewardRequested, true)
    }

    override fun onNotification(notification: RocketNotification) {
        notifications.send(notification)
    }

    override fun onRocketProgress(data: RocketProgressNotify) {
        if (data.roomId == this.roomId) {
            // The view advances to the level after the reported one, and anything above 3 stays on
            // LEVE3: a reported level 1 shows LEVE2, a reported level 3 computes 4 and shows
            // LEVE3.
            val nextLevel = data.level + 1
            updateLevel(
                if (nextLevel > 3) RocketLevel.LEVE3 else RocketLevel.fromLevel(nextLevel),
                this.rewardRequested
            )
        }

        // Unlike the level update above, this forwarding does not check the room; only
        // RocketProgressFilter decides whether the event is emitted.
        if (RocketProgressFilter.accepts(data)) {
            progressEvents.send(data)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the manager stops calling back into a cleared view model.
        getRocketManager().removeListener(this)
    }

    /**
     * Each call gets a separate LiveData holding the manager's result, whether success or failure.
     */
    fun loadRewardInfoByLevel(level: RocketLevel): LiveData<Resource<RocketRewardInfo>> {
        val result = MutableEventLiveData<Resource<RocketRewardInfo>>()
        scope().launch {
            val response = getRocketManager().getRocketRewardInfoByLevel(level)
            result.send(response)
        }
        return result
    }

    override fun getLaunchPadRocketEffectPath(level: RocketLevel): LiveData<Resource<String>> {
        val eventLiveData = MutableEventLiveData<Resource<String>>()
        scope().launch {
            val response = getRocketManager().downloadLaunchPadRocketEffect(level)
            eventLiveData.send(response)
        }
        return eventLiveData
    }

    override fun getLaunchPadEffectPath(): LiveData<Resource<String>> {
        val eventLiveData = MutableEventLiveData<Resource<String>>()
        scope().launch {
            eventLiveData.send(
                getRocketManager().downloadLaunchPadEffect()
            )
        }
        return eventLiveData
    }

}
