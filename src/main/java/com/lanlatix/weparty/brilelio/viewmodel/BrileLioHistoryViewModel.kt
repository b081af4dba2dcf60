/*
 * Pages through history records from TreasureHttpService, drops ids already seen, fills in each
 * record's title and user info, and publishes the growing list to historyLiveData. loadHistory
 * resets the paging state and bumps a generation counter before calling loadMore. Each loadMore
 * run captures the generation when it starts and discards its result if a reset happened while it
 * was suspended. The records and loadedIds collections only grow until the next reset.
 */
package com.lanlatix.weparty.brilelio.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import androidx.lifecycle.viewModelScope
import app.brilelio.data.BrileLioHistoryItem
import com.lanlatix.weparty.brilelio.manager.brileLioManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import http.TreasureHttpService
import resource.toResource
import resource.Resource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrileLioHistoryViewModel : BaseViewModel() {
    val historyLiveData = MutableLiveData<List<BrileLioHistoryItem>>()

    private var pageIndex = 1
    var hasMore = true
        private set
    private val loadedIds = mutableSetOf<Long>()
    /**
     * Incremented on each reset. A loadMore run is dropped unless its captured value still
     * matches.
     */
    private var requestGeneration = 0

    private val records = mutableListOf<BrileLioHistoryItem>()

    private val brileLioHttpService by lazy {
        App.instance.getNetworkService().getService(TreasureHttpService::class.java)
    }

    fun loadMore() {
        viewModelScope.launch {
            val generation = requestGeneration
            when (val resource = brileLioHttpService.fetchHistory(pageIndex, DEFAULT_PAGE_SIZE).toResource()) {
                is Resource.Success -> {
                    // A reset during the fetch makes this page stale, so pageIndex and the
                    // collections are left untouched.
                    if (generation != requestGeneration) return@launch
                    pageIndex++
                    val newRecords = resource.data.data?.records.orEmpty()
                    // Skip records already loaded from earlier pages
                    val filteredRecords = newRecords.filterNot { it.id in loadedIds }
                    // A page whose records were all duplicates counts as empty too, so it also
                    // ends paging.
                    if (filteredRecords.isEmpty()) {
                        hasMore = false
                    }
                    filteredRecords.forEach { record ->
                        record.rewards.firstOrNull().let {
                            it?.parseValueName()
                        }
                    }
                    // A set, so a user who appears in several records or on both sides of one
                    // record is fetched once.
                    val targetUsers = mutableSetOf<Long>()
                    filteredRecords.forEach { record ->
                        targetUsers.add(record.uid)
                        targetUsers.add(record.otherUid)
                    }
                    // If the lookup fails, the records are still appended and emitted, only
                    // without title or user info.
                    ProfileManager.fetchUserInfos(targetUsers).let {
                        if (it is Resource.Success) {
                            wrapHistoryItem(filteredRecords, it.data)
                        }
                    }
                    // Checked again because the profile fetch and wrapHistoryItem suspend, so a
                    // reset may land in between.
                    if (generation != requestGeneration) return@launch
                    loadedIds += filteredRecords.map { it.id }
                    records += filteredRecords
                    emit(historyLiveData, records)
                }

                else -> {

                }
            }
        }
    }

    fun loadHistory() {
        viewModelScope.launch {
            requestGeneration++
            pageIndex = 1
            hasMore = true
            loadedIds.clear()
            records.clear()
            // loadMore launches its own coroutine, which captures the already-incremented
            // generation.
            loadMore()
        }
    }

    private suspend fun wrapHistoryItem(
        newRecords: List<BrileLioHistoryItem>,
        userInfoMap: Map<Long, UserInfo>
    ) {
        // Mutates the record objects in place on the worker pool before they are appended to
        // records.
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            newRecords.forEach { record ->
                record.title = brileLioManager
                    .findItemByType(record.level)
                    ?.getNameByLanguage(getLanguageManager().currentLanguage())
                // A uid missing from the map leaves userInfo null.
                record.userInfo = userInfoMap[record.uid]
                record.targetUserInfo = userInfoMap[record.otherUid]
            }
        }
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
