package com.lanlatix.weparty.search.viewmodel

import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.weparty.search.data.SearchResultItem

/** The search view model as its users see it: the users found. */
interface ISearchViewModel {
    fun getUserResults(): EventLiveDataImpl<List<SearchResultItem>>
}
