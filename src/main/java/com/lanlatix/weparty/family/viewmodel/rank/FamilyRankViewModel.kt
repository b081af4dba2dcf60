/*
 * Serves family rank data to the UI and forwards family manager notifications to it. The ViewModel
 * registers itself as a family manager listener when it is built and unregisters in onCleared, so
 * the two must stay paired. Top-room notifications go to one LiveData that lasts as long as the
 * ViewModel. Each rank request instead returns a fresh LiveData, fills it from a coroutine in
 * viewModelScope, and converts the HTTP result into a Resource. A successful response whose
 * payload is null is turned into a CommonDataNullError failure.
 */
package com.lanlatix.weparty.family.viewmodel.rank

import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.family.data.FamilyRankType
import com.lanlatix.weparty.family.manager.FamilyJoinApplyListener
import com.lanlatix.weparty.family.manager.getFamilyManager
import com.lanlatix.weparty.module.family.data.FamilyInfo
import familymodel.FamilyRankPage
import familymodel.FamilyRankRequest
import familymodel.PhotoItem
import http.FamilyHttpService
import familyrank.FamilyRankContract
import app.room.model.TopFamilyRoomNotify as RankNotify
import errors.ErrorMapper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import resource.toResource

class FamilyRankViewModel : BaseViewModel(), FamilyRankContract, FamilyJoinApplyListener {
    /**
     * Typed as read-only LiveData for callers, but it is backed by a MutableLiveData so that send
     * can post values to it.
     */
    private val notifyLiveData: LiveData<RankNotify> = MutableLiveData<RankNotify>()
    private val familyHttpService by lazy {
        App.instance.getNetworkService().getService(FamilyHttpService::class.java)
    }

    init {
        // The manager holds this reference until onCleared removes it.
        getFamilyManager().addListener(this)
    }

    override fun onTopRoomNotify(notify: RankNotify) {
        super.onTopRoomNotify(notify)
        send(
            notifyLiveData, notify
        )
    }

    override fun onMyFamilyInfoChanged(info: FamilyInfo?) {
        super.onMyFamilyInfoChanged(info)
    }

    override fun getNotifyLiveData(): LiveData<RankNotify> {
        return notifyLiveData
    }

    override fun getFamilyDailyRank(
        date: String,
        familyId: Long?,
        topNum: Int?
    ): LiveData<Resource<FamilyRankPage>> {
        // A new LiveData is created on each call, so a result reaches only the observer of that
        // call. The request is cancelled if the ViewModel is cleared first.
        val data = MutableEventLiveData<Resource<FamilyRankPage>>()
        viewModelScope.launch {
            val result = familyHttpService.getDailyRank(
                FamilyRankRequest(
                    date,
                    0,
                    FamilyRankType.DAILY.type,
                    familyId,
                    topNum,
                )
            ).toResource()

            when (result) {
                is Resource.Success -> {
                    // The response body is nullable, so a success with no payload is still
                    // reported as a failure.
                    result.data.data?.let {
                        send(data, Resource.Success(it))
                    } ?: run {
                        send(data, Resource.Failure(CommonDataNullError()))
                    }
                }

                is Resource.Failure -> {
                    // Errors from the daily rank request are converted through ErrorMapper before
                    // they are delivered.
                    send(data, Resource.Failure(ErrorMapper.map(result.error)))
                }
            }
        }
        return data
    }

    fun getFriendFamilyRank(): LiveData<Resource<List<PhotoItem>>> {
        val data = MutableEventLiveData<Resource<List<PhotoItem>>>()
        viewModelScope.launch {
            val result = familyHttpService.getFriendFamilyRank().toResource()
            when (result) {
                is Resource.Success -> {
                    result.data.data?.let {
                        send(data, Resource.Success(it))
                    } ?: run {
                        send(data, Resource.Failure(CommonDataNullError()))
                    }
                }
                is Resource.Failure -> {
                    // Errors from the friend rank request are delivered as they are, without going
                    // through ErrorMapper.
                    send(data, Resource.Failure(result.error))
                }
            }
        }
        return data
    }

    override fun onApplyJoinUnHandleNumChanged(topNum: Int?) {
        super.onApplyJoinUnHandleNumChanged(topNum)
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the registration in init.
        getFamilyManager().removeListener(this)
    }
}
