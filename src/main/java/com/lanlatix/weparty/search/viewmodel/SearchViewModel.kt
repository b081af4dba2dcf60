/*
 * Runs searches by id list and publishes results to the UI through event LiveData. search picks
 * the path. An empty list posts an empty result at once. queType 1 fetches user profiles only,
 * through ProfileManager. Any other value queries the combined user-and-room endpoint. Both paths
 * run in the IO scope and post to searchResults, with null on failure. userResults is a separate
 * channel, filled only through setUserResults.
 */
package com.lanlatix.weparty.search.viewmodel

import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.search.data.SearchResultItem
import kotlinx.coroutines.launch
import resource.Resource
import resource.toResource
import service.SearchHttpService

internal class SearchViewModel : BaseViewModel(), ISearchViewModel {

    private val searchResults = EventLiveDataImpl<List<SearchResultItem>>()

    private val userResults = EventLiveDataImpl<List<SearchResultItem>>()

    private val searchHttpService by lazy {
        App.instance.getNetworkService().getSocketService(SearchHttpService::class.java)
    }



    override fun getUserResults(): EventLiveDataImpl<List<SearchResultItem>> {
        return userResults
    }



    fun searchUserAndRoom(ids: List<Long>) {
        ioScope().launch {
            val result = searchHttpService.searchUserAndRoom(ids).toResource()
            when(result) {
                is Resource.Success -> {
                    // A success with no payload still posts an empty list, so observers can tell
                    // "no matches" apart from a null failure.
                    postValue(getSearchResults(), result.data.data ?: emptyList())
                }
                else -> {
                    postValue(getSearchResults(), null)
                }
            }
        }
    }

    fun setUserResults(results: List<SearchResultItem>) {
        postValue(getUserResults(), results)
    }


    fun getSearchResults(): EventLiveDataImpl<List<SearchResultItem>> {
        return searchResults
    }

    fun search(ids: List<Long>, queType:Int) {
        if (ids.isEmpty()) {
            postValue(getSearchResults(), emptyList())
            return
        }

        // For example, queType 1 with ids [5] fetches only user 5's profile, while queType 2 goes
        // to searchUserAndRoom.
        if(queType == 1) {
            searchUser(ids)
        } else {
            searchUserAndRoom(ids)
        }
    }

    // 获取用户信息
    fun searchUser(ids: List<Long>) {
        ioScope().launch {
            // Duplicate ids collapse through toSet, and the list order follows the returned map's
            // values, not the input ids.
            val result = ProfileManager.Defaults.fetchUserInfos(ids.toSet())
            postValue(
                getSearchResults(),
                when (result) {
                    is Resource.Success -> {
                        val list = mutableListOf<SearchResultItem>()
                        list.addAll(result.data.values.map {
                            SearchResultItem(
                                uid = it.uid,
                                userInfo = it
                            )
                        })
                        list
                    }
                    else -> {
                        null
                    }
                }
            )
        }
    }
}
