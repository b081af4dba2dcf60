/*
 * Turns a rocket level's reward ranking into two display lists and publishes them through
 * LiveData. loadRewardUserList uses the ranking passed in or, when that is null or empty, fetches
 * it from the rocket manager. On a worker dispatcher it then sorts entries by rank, gathers the
 * current user's rewards, and groups users under section headers. Both lists are set only after
 * that background step finishes.
 */
package com.lanlatix.weparty.game.rocket.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.game.rocket.RocketUserRewardItem
import com.lanlatix.weparty.game.rocket.manager.getRocketManager
import com.lanlatix.weparty.profile.ProfileManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.Resource

class RocketRewardViewModel : BaseViewModel() {

    val myRewardLiveData = MutableLiveData<List<RewardListItem>>()
    val rewardUserLiveData = MutableLiveData<List<RewardListItem>>()

    fun loadRewardUserList(level: RocketLevel, rankUserList: List<RocketUserRewardItem>?) {
        viewModelScope.launch {
            // Fetch the ranking when none was passed in
            val rankList = rankUserList.orEmpty().ifEmpty {
                val result = getRocketManager().getRocketRewardInfoByLevel(level)
                if (result is Resource.Success) {
                    result.data.rankUserList
                } else {
                    emptyList()
                }
            }

            val myRewards = mutableListOf<RewardListItem>()
            val rewardUsers = mutableListOf<RewardListItem>()
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                var isTop3 = false
                var isNotTop3 = false
                // Ascending rank order puts ranks 1 to 3 first, so each flag emits its header
                // once, just before its section. For example, ranks 1, 2, 5 give the count header,
                // user 1, user 2, a plain header, then user 5.
                rankList.sortedWith(RankComparator).forEach {
                    if (it.uid == ProfileManager.Defaults.currentUid()) {
                        myRewards.addAll(it.rewards.map { rewardItem -> RewardDetailItem(rewardItem) })
                    }

                    if (it.rank <= 3) {
                        if (!isTop3) {
                            rewardUsers.add(
                                RewardHeaderItem(
                                    ResourceUtil.getString(R.string.game_rocket_reward_count, rankList.size.toString())
                                )
                            )
                            isTop3 = true
                        }
                    } else {
                        if (!isNotTop3) {
                            rewardUsers.add(RewardHeaderItem())
                            isNotTop3 = true
                        }
                    }
                    rewardUsers.add(RocketUserItem(it))

                }
            }
            // A user who is not in the ranking, or who has no rewards, sees one placeholder item
            // instead of an empty list.
            if (myRewards.isEmpty()) {
                setLiveDataValue(myRewardLiveData, listOf(EmptyRewardItem))
            } else {
                setLiveDataValue(myRewardLiveData, myRewards)
            }
            setLiveDataValue(rewardUserLiveData, rewardUsers)
        }
    }

    private object RankComparator : Comparator<RocketUserRewardItem> {
        override fun compare(o1: RocketUserRewardItem, o2: RocketUserRewardItem): Int {
            return compareValues(o1.rank, o2.rank)
        }

    }
}
