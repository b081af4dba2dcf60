/*
 * Pages rocket reward records into one growing list. loadMoreRecords fetches the current page of
 * 20 from rocketManager, appends the results, and publishes the full list along with a per-call
 * finished flag. refreshRecords resets to page 1 and bumps a generation counter, so responses from
 * loads started earlier are dropped.
 */
package com.lanlatix.weparty.game.rocket.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.game.rocket.manager.rocketManager
import kotlinx.coroutines.launch
import resource.Resource
import model.RocketRecordItem

class RocketRecordsViewModel: BaseViewModel() {

    /**
     * The next page to request, set to the server's page + 1 after a successful response.
     */
    private var page = 1
    private var generation = 0
    private val records = mutableListOf<RocketRecordItem>()
    val recordsLiveData = MutableLiveData<List<RocketRecordItem>>()


    fun loadMoreRecords(): LiveData<Boolean> {
        val loadMoreLD = MutableEventLiveData<Boolean>()
        // Captured before launching; if a refresh happens during the request, the generation no
        // longer matches and the result is thrown away.
        val startGeneration = generation
        scope().launch {
            var isFinished = false

            val list = mutableListOf<RocketRecordItem>()
            val response = rocketManager.getRocketRewardRecord(page, 20)
            if (startGeneration != generation) return@launch
            // A failure leaves page unchanged and the list empty, so isFinished becomes true and
            // the existing records are published again.
            when (response) {
                is Resource.Success -> {
                    page = response.data.page + 1
                    list.addAll(response.data.list)
                }
                else -> {
                }
            }

            records.addAll(list)

            // Fewer than a full page means there is nothing more to load
            isFinished= list.size < 20
            loadMoreLD.send(isFinished)
            // The same mutable list instance is sent each time.
            recordsLiveData.send(records)
        }

        return loadMoreLD
    }

    fun refreshRecords(){
        // Bumped before clearing, so any load still in flight sees the mismatch and drops its
        // result.
        generation++
        page = 1
        records.clear()
        loadMoreRecords()
    }
}
