/*
 * Fetches family season data (a family's stars, the season config, a season ranking page and a
 * contribution score list) from FamilyHttpService. Each public method creates its own event
 * LiveData, launches a coroutine in viewModelScope, converts the HTTP response with toResource and
 * emits one result. A successful call emits the unwrapped payload as Success, a null payload
 * becomes CommonDataNullError, and a failed call emits the error after ErrorMapper. Calls share
 * only the lazily created service, so they can be made in any order.
 */
package com.lanlatix.weparty.family.viewmodel.season

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.family.data.FamilyRankType
import errors.ErrorMapper
import http.FamilyHttpService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import familymodel.FamilyRankPage
import familymodel.FamilyRankRequest
import model.MemberActionListener
import familydata.RoomContext
import familymodel.StarItem
import resource.Resource
import resource.toResource

class FamilySeasonViewModel : BaseViewModel() {
    /**
     * Resolved from the app's network service on first access; Kotlin's default lazy makes that
     * one initialization synchronized across threads.
     */
    private val familyHttpService by lazy {
        App.instance.getNetworkService().getService(FamilyHttpService::class.java)
    }

    /**
     * Returns an empty LiveData at once and the result arrives later, so callers must observe it;
     * calling twice starts two requests with separate LiveData.
     */
    fun getSeasonStars(familyId: Long): LiveData<Resource<List<StarItem>>> {
        val resultData = MutableEventLiveData<Resource<List<StarItem>>>()
        // viewModelScope cancels the request when the ViewModel is cleared, and then nothing is
        // emitted.
        viewModelScope.launch {
            when (val value = familyHttpService.seasonStars(familyId).toResource()) {
                is Resource.Success -> {
                    // Success only means the call itself succeeded; the inner data field can still
                    // be null, and that case is turned into a failure instead of passing null on.
                    val stars = value.data.data
                    if (stars != null) {
                        emit(resultData, Resource.Success(stars))
                    } else {
                        emit(resultData, Resource.Failure(CommonDataNullError()))
                    }
                }
                is Resource.Failure -> {
                    // Observers receive the error as ErrorMapper maps it, not the raw error from
                    // toResource.
                    emit(resultData, Resource.Failure(ErrorMapper.map(value.error)))
                }
            }
        }
        return resultData
    }

    fun getSeasonConfig(): LiveData<Resource<RoomContext>> {
        val resultData = MutableEventLiveData<Resource<RoomContext>>()
        viewModelScope.launch {
            when (val value = familyHttpService.seasonConfig().toResource()) {
                is Resource.Success -> {
                    val config = value.data.data
                    if (config != null) {
                        emit(resultData, Resource.Success(config))
                    } else {
                        emit(resultData, Resource.Failure(CommonDataNullError()))
                    }
                }
                is Resource.Failure -> {
                    emit(resultData, Resource.Failure(ErrorMapper.map(value.error)))
                }
            }
        }
        return resultData
    }

    fun getSeasonRank(season: Int): LiveData<Resource<FamilyRankPage>> {
        val resultData = MutableEventLiveData<Resource<FamilyRankPage>>()
        viewModelScope.launch {
            // Asks for the ranking of the given season number, typed as FamilyRankType.SEASON.
            when (val value = familyHttpService.seasonRank(FamilyRankRequest("", season, FamilyRankType.SEASON.type)).toResource()) {
                is Resource.Success -> {
                    val page = value.data.data
                    if (page != null) {
                        emit(resultData, Resource.Success(page))
                    } else {
                        emit(resultData, Resource.Failure(CommonDataNullError()))
                    }
                }
                is Resource.Failure -> {
                    emit(resultData, Resource.Failure(ErrorMapper.map(value.error)))
                }
            }
        }
        return resultData
    }

    fun getSeasonContributeScore(): LiveData<Resource<List<MemberActionListener>>> {
        val resultData = MutableEventLiveData<Resource<List<MemberActionListener>>>()
        viewModelScope.launch {
            when (val value = familyHttpService.seasonContributeScore().toResource()) {
                is Resource.Success -> {
                    // Only null fails here; an empty list is still delivered as Success.
                    val list = value.data.data
                    if (list != null) {
                        emit(resultData, Resource.Success(list))
                    } else {
                        emit(resultData, Resource.Failure(CommonDataNullError()))
                    }
                }
                is Resource.Failure -> {
                    emit(resultData, Resource.Failure(ErrorMapper.map(value.error)))
                }
            }
        }
        return resultData
    }
}
