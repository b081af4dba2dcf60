/*
 * Loads a help list in pages of 20 records and publishes it through helpListLiveData as one flat
 * list of day headers and user rows. loadHelpList resets the paging state and then calls loadMore.
 * loadMore fetches the current page, drops ids already in loadedIds, appends the new rows and
 * moves to the next page. lastDay is kept across pages, so a day that runs from one page into the
 * next gets no second header.
 */
package com.lanlatix.weparty.userprotect.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.userprotect.data.UserForHelpInfo
import com.lanlatix.weparty.module.userprotect.data.UserForHelpListRes
import app.socket.ApiResponse
import helpapi.HelpHttpService
import helpitem.HelpDayItem
import helpitem.HelpListItem
import helpitem.HelpUserItem
import resource.Resource
import resource.toResource
import kotlinx.coroutines.launch

class HelpListViewModel : BaseViewModel() {
    private val helpListHttpService by lazy {
        App.instance.getNetworkService().getService(HelpHttpService::class.java)
    }

    private var page: Long = 1
    var hasMore = true
        private set
    private val helpList = mutableListOf<HelpListItem>()
    private val loadedIds = HashSet<Long>() // 记录已加载的 id
    private var lastDay: Long = 0 // 用于记录当前最后一天的 "day"

    val helpListLiveData = MutableLiveData<List<HelpListItem>>()

    val penalizeInfoLiveData = MutableLiveData<UserForHelpInfo>()

    fun loadHelpList() {
        scope().launch {
            page = 1
            hasMore = true
            helpList.clear()
            loadedIds.clear()
            lastDay = 0
            loadMore()
        }
    }

    fun showPenalizeActionDialog(info: UserForHelpInfo) {
        scope().launch {
            postLiveValue(penalizeInfoLiveData, info)
        }
    }

    /**
     * The page only advances on a successful response, so a failed request asks for the same page
     * next time; in both cases the accumulated list is posted again. An empty page, or one whose
     * ids were all loaded already, sets hasMore to false.
     */
    fun loadMore() {
        scope().launch {
            val result = helpListHttpService.fetchHelpList(page, 20).toResource()
            if (result is Resource.Success) {
                val newList = (result.data as ApiResponse<*>).data as UserForHelpListRes?
                val filteredNewList = newList?.records?.filter { it.id !in loadedIds }
                if (filteredNewList.isNullOrEmpty()) {
                    hasMore = false
                } else {
                    hasMore = true
                    loadedIds.addAll(filteredNewList.map { it.id })
                    val items = buildListItems(filteredNewList)
                    helpList.addAll(items)
                }
                page++
            }
            postLiveValue(helpListLiveData, helpList)
        }
    }

    /**
     * With lastDay 5 and records on days 5, 5 and 6, this returns a user row, a user row, a day-6
     * header and a user row.
     */
    private fun buildListItems(newList: List<UserForHelpInfo>): List<HelpListItem> {
        val items = mutableListOf<HelpListItem>()
        for (item in newList) {
            if (item.day != lastDay) {
                lastDay = item.day
                items.add(HelpDayItem(item.day))
            }
            items.add(HelpUserItem(item))
        }
        return items
    }

    companion object
}
