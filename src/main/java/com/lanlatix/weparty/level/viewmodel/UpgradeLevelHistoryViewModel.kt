/*
 * Pages through level-up records from the level HTTP service, 20 per request, and collects them in
 * one list that is emitted again after each successful page. loadRecords restarts from page 1,
 * while loadMore appends the next page.
 */
package com.lanlatix.weparty.level.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.level2.LevelUpOtherRecord
import levelapi.LevelHttpService
import resource.toResource
import resource.Resource

class UpgradeLevelHistoryViewModel : BaseViewModel() {
    private val recordsLiveData = MutableLiveData<List<LevelUpOtherRecord>>()
    private var page = 1
    var hasMore = true
        private set
    private val records = mutableListOf<LevelUpOtherRecord>()
    private var loadJob: Job? = null
    private val levelHttpService by lazy {
        App.instance.getNetworkService().getService(LevelHttpService::class.java)
    }

    fun getRecordLiveData(): MutableLiveData<List<LevelUpOtherRecord>> = recordsLiveData

    fun loadMore() {
        // The call is ignored while a request is still running, so the same page is never fetched
        // twice at once.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            val res = levelHttpService.getLevelRecords(page = page, limit = 20).toResource()
            if (res is Resource.Success) {
                // page advances only on success, for example from 1 to 2 after the first page; any
                // other result leaves it unchanged, so the next call retries that page.
                page++
                val newRecords = res.data.data?.records ?: listOf()
                if (newRecords.isEmpty()) {
                    hasMore = false
                }
                records.addAll(newRecords)
                getRecordLiveData().publishData(records)
            }
        }
    }

    fun loadRecords() {
        viewModelScope.launch {
            // Cancelling first stops an old request from appending to the cleared list, and it
            // makes the job inactive so the guard in loadMore lets the new request through.
            loadJob?.cancel()
            page = 1
            records.clear()
            hasMore = true
            loadMore()
        }
    }

    companion object
}
