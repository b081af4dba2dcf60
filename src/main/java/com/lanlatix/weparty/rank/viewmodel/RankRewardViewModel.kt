/*
 * Fetches rank rewards and publishes them to rewardLiveData as a list of display rows.
 * getRewardData launches a coroutine in viewModelScope, calls the service, picks one reward
 * category by type and passes it to convertToItemDataList. That method builds a time row, then one
 * detail row per reward, then a footer row. A failed request or a response without data publishes
 * an empty list instead.
 */
package com.lanlatix.weparty.rank.viewmodel

import resource.Resource
import resource.toResource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rankapi.RankHttpService
import app.rank.RankRewardTipsData as RewardFooterItem
import app.rank.RankRewardItem
import app.rank.RankRewardDetailData
import app.rank.RankRewardTimeData as RewardTimeItem
import app.rank.RankRewardData

class RankRewardViewModel : BaseViewModel() {

    /**
     * Resolved from the app's network service on first use, so nothing is looked up until a
     * request is made.
     */
    private val rankHttpService: RankHttpService by lazy {
        App.instance.getNetworkService().getService(RankHttpService::class.java)
    }

    val rewardLiveData = MutableLiveData<List<RankRewardData>>()

    private suspend fun convertToItemDataList(
        type: Int,
        id: Long,
        rewardItems: List<RankRewardItem>?
    ): List<RankRewardData> {
        // The list is never shorter than two rows: the time row and footer are added even when
        // rewardItems is null or empty, e.g. three rewards give five rows.
        val result = mutableListOf<RankRewardData>()
        // Pairs the given id, which callers pass as remainingTime, with the current epoch time in
        // seconds.
        result.add(RewardTimeItem(id, System.currentTimeMillis() / 1000))
        // Builds the detail rows on the thread pool, then resumes in the caller's context before
        // the footer is appended, so row order is kept.
        result.addAll(withContext(Dispatcher.WENEXT_THREAD_POOL) {
            rewardItems?.map { RankRewardDetailData(it) } ?: emptyList()
        })
        result.add(RewardFooterItem(type))
        return result
    }

    fun getRewardData(type: Int) {
        viewModelScope.launch {
            val result = rankHttpService.fetchRewards().toResource()
            val now = System.currentTimeMillis() / 1000
            if (result is Resource.Success) {
                val data = result.data.data
                // Observers get the same empty list here as on a failed request, so they can't
                // tell the two cases apart.
                if (data == null) {
                    setLiveDataValue(rewardLiveData, emptyList())
                } else {
                    // Type 0 selects the party rewards and 2 the star rewards; any other value, 1
                    // included, falls through to the gifter rewards.
                    val list = when (type) {
                        0 -> {
                            convertToItemDataList(type, data.remainingTime, data.topPartyRewards)
                        }
                        2 -> {
                            convertToItemDataList(type, data.remainingTime, data.topStarRewards)
                        }
                        else -> {
                            convertToItemDataList(type, data.remainingTime, data.topGiferRewards)
                        }
                    }
                    setLiveDataValue(rewardLiveData, list)
                }
            } else {
                setLiveDataValue(rewardLiveData, emptyList())
            }
        }
    }
}
