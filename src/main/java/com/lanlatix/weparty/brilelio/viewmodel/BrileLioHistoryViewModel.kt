package com.lanlatix.weparty.brilelio.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.brilelio.data.BrileLioRecord
import com.lanlatix.weparty.brilelio.manager.brileLioManager
import com.lanlatix.weparty.profile.ProfileRepository
import com.lanlatix.weparty.module.profile.data.UserInfo
import api.TreasureHttpService
import resource.Resource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrileLioHistoryViewModel : BaseViewModel() {
    val historyLiveData = MutableLiveData<List<BrileLioRecord>>()

    private var pageIndex = 1
    var hasMore = true
        private set
    private val loadedIds = mutableSetOf<Long>()

    private val records = mutableListOf<BrileLioRecord>()

    private val brileLioHttpService by lazy {
        App.instance.serviceManager().getService(TreasureHttpService::class.java)
    }

    fun loadMore() {
        viewModelScope.launch {
            when (val resource = brileLioHttpService.fetchHistory(pageIndex, DEFAULT_PAGE_SIZE)) {
                is Resource.Success -> {
                    // The page index advances only on success, so a failed request leaves it
                    // unchanged and the next call fetches the same page again.
                    pageIndex++
                    val newRecords = resource.data.data?.records.orEmpty()
                    // Skip records already loaded from earlier pages
                    val filteredRecords = newRecords.filterNot { it.id in loadedIds }
                    // A page that is empty, or holds only already-loaded ids, ends paging even if
                    // later pages exist.
                    if (filteredRecords.isEmpty()) {
                        hasMore = false
                    }
                    filteredRecords.forEach { record ->
                        record.rewards.firstOrNull().let {
                            it?.parseValueName()
                        }
                    }
                    // A set, so repeated users are fetched once; 20 records between the same two
                    // users need only 2 ids.
                    val targetUsers = mutableSetOf<Long>()
                    filteredRecords.forEach { record ->
                        targetUsers.add(record.fromUserId)
                        targetUsers.add(record.toUserId)
                    }
                    // If the profile fetch fails, the records are still appended, without user
                    // info or localized names.
                    ProfileRepository.fetchUserInfo(targetUsers).let {
                        if (it is Resource.Success) {
                            wrapHistoryItem(filteredRecords, it.data)
                        }
                    }
                    // Ids are recorded only after filtering, so later pages drop any record that
                    // overlaps this one.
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
            // The reset runs before loadMore starts its own coroutine, so the first fetch always
            // requests page 1.
            pageIndex = 1
            hasMore = true
            loadedIds.clear()
            records.clear()
            loadMore()
        }
    }

    private suspend fun wrapHistoryItem(
        newRecords: List<BrileLioRecord>,
        userInfoMap: Map<Long, UserInfo>
    ) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            newRecords.forEach { record ->
                record.localizedName = brileLioManager()
                    .getLevelConfig(record.level)
                    ?.getLocalizedName(getLanguageManager().currentLanguage())
                record.fromUserInfo = userInfoMap[record.fromUserId]
                record.toUserInfo = userInfoMap[record.toUserId]
            }
        }
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
