/*
 * A view model for family screens that turns family-manager calls and family HTTP requests into
 * LiveData for the UI. It registers as a listener on the family manager when created and
 * unregisters in onCleared, so callbacks about the user's own family and the unhandled join-apply
 * count reach two long-lived LiveData fields. The request methods each create a fresh event
 * LiveData, launch a coroutine in viewModelScope and send one result into it. Family info lookups
 * are memoized per family id in an in-memory map.
 */
package com.lanlatix.weparty.family.viewmodel.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.family.manager.FamilyEventListener
import com.lanlatix.weparty.family.manager.FamilyJoinApplyListener
import com.lanlatix.weparty.family.manager.getFamilyManager
import party.activity.PartyActivityListRes as PartyActivityListData
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import family.FamilyConfig
import familymodel.FamilyMember
import com.lanlatix.weparty.module.family.data.FamilyInfo
import http.FamilyHttpService
import com.lanlatix.weparty.room.roomlist.RoomListItem as BaseFamilyRoomItem
import familyroom.FamilyEvent
import com.lanlatix.weparty.room.roomlist.RoomItem as FamilyRoomItem
import app.common.Result2
import errors.ErrorMapper
import resource.Resource

class FamilyInfoViewModel : BaseViewModel(), FamilyJoinApplyListener, FamilyEventListener {

    private val familyInfoLiveData = MutableLiveData<FamilyInfo>()

    private val unHandleNumLiveData = MutableLiveData<Int?>()

    /**
     * The HTTP service is resolved only on first use through familyService, so constructing the
     * view model does not reach the network service.
     */
    private val familyHttpService = lazy { App.instance.getNetworkService().getService(FamilyHttpService::class.java) }

    private val familyService: FamilyHttpService
        get() = familyHttpService.value

    /**
     * Keyed by family id and filled only with successful lookups; entries are only added, so
     * repeat calls for the same id return the first successful result.
     */
    private val familyInfoCache = hashMapOf<Long, FamilyInfo>()

    init {
        // Paired with removeListener in onCleared; the manager holds this view model between the
        // two calls.
        getFamilyManager().addListener(this)
    }

    fun getFamilyInfoLiveData(): LiveData<FamilyInfo> = familyInfoLiveData

    fun getFamilyInfo(familyId: Long, queryAttrs: List<Int>): LiveData<Result2<FamilyInfo>> {
        val liveData = MutableEventLiveData<Result2<FamilyInfo>>()
        viewModelScope.launch {
            // A cache hit returns immediately. Failures are not stored, so a retry after a failure
            // asks the manager again.
            val cache = familyInfoCache[familyId]
            if (cache != null) {
                liveData.send(Result2.Success(cache))
                return@launch
            }

            val familyInfoResult = getFamilyManager().getFamilyInfo(familyId, queryAttrs)
            when (familyInfoResult) {
                is Result2.Success -> {
                    familyInfoCache[familyId] = familyInfoResult.data
                }
                is Result2.Failure -> {
                }
            }
            liveData.send(familyInfoResult)
        }
        return liveData
    }

    fun getUserFamilyInfo(uid: Long): LiveData<Result2<FamilyInfo>> {
        val liveData = MutableEventLiveData<Result2<FamilyInfo>>()
        viewModelScope.launch {
            val familyInfoResult = getFamilyManager().getUserFamilyInfo(uid)
            liveData.send(familyInfoResult)
        }
        return liveData
    }

    /**
     * Delegates entirely to the listener's default behaviour, so family events cause no change
     * here.
     */
    override fun onFamilyEventChanged(event: FamilyEvent) {
        super.onFamilyEventChanged(event)
    }

    fun isFamilyOwner(uid: Long): Boolean = getFamilyManager().isOwner(uid)

    fun isFamilyAdmin(uid: Long): Boolean = getFamilyManager().isAdmin(uid)

    override fun onMyFamilyInfoChanged(familyInfo: FamilyInfo?) {
        // Null family info is dropped, so observers keep the last value they received.
        familyInfo?.let { familyInfoLiveData.send(it) }
    }

    fun refreshApplyJoinUnHandleNum() {
        viewModelScope.launch {
            // The returned value is not used here; the new count comes back through
            // onApplyJoinUnHandleNumChanged.
            getFamilyManager().getApplyJoinFamilyUnHandleNum()
        }
    }

    override fun onApplyJoinUnHandleNumChanged(unHandleNum: Int?) {
        super.onApplyJoinUnHandleNumChanged(unHandleNum)
        // Null is passed through unchanged, so observers must handle a null count.
        unHandleNumLiveData.send(unHandleNum)
    }

    fun getUnHandleNumLiveData(): LiveData<Int?> = unHandleNumLiveData

    fun getFamilyRooms(familyId: Long): LiveData<List<BaseFamilyRoomItem>> {
        val liveData = MutableEventLiveData<List<BaseFamilyRoomItem>>()
        viewModelScope.launch{
            val res = familyService.getFamilyRooms(familyId)
            val data = when (res) {
                is Result2.Success -> {
                    res.data.data
                }
                is Result2.Failure -> {
                    // Observers get an empty list both when the request fails and when the family
                    // has no rooms.
                    liveData.send(arrayListOf())
                    return@launch
                }
            }

            val rooms = data?.rooms ?: arrayListOf()
            // Converting to a set removes duplicate owners: three rooms owned by two users give
            // one profile request for two uids.
            val userInfoUids = rooms.map { it.ownerUid }.toSet()
            val userInfoAttrs = setOf(
                UserAttr.Basic,
                UserAttr.Country
            )

            val userInfoRes = ProfileManager.getUserInfos(userInfoUids, true, userInfoAttrs)
            // If the profile lookup fails, the rooms are still shown, each with null user info.
            val userInfoMap = when (userInfoRes) {
                is Resource.Success -> userInfoRes.data
                is Resource.Failure -> mapOf()
            }

            val familyRoomItemList = rooms.map { FamilyRoomItem(it, userInfoMap[it.ownerUid]) }
            liveData.send(familyRoomItemList)
        }
        return liveData
    }

    /**
     * 获取家族贡献榜列表
     */
    fun getFamilyContributionList(): LiveData<List<FamilyMember>> {
        val liveData = MutableEventLiveData<List<FamilyMember>>()
        viewModelScope.launch {
            val res = familyService.getFamilyContributionList()
            val familyList = when(res) {
                is Result2.Success -> res.data.data ?: arrayListOf()
                is Result2.Failure -> arrayListOf()
            }

            liveData.send(familyList)
        }
        return liveData
    }

    fun getFamilyConfig(): LiveData<Result2<FamilyConfig>> {
        val liveData = MutableEventLiveData<Result2<FamilyConfig>>()
        viewModelScope.launch {
            val res = familyService.getFamilyConfig()
            val result = when (res) {
                is Result2.Success -> {
                    val data = res.data.data
                    // A success carrying a null payload becomes a Failure with
                    // CommonDataNullError, so a Success always carries a config.
                    if (data == null) {
                        Result2.Failure(CommonDataNullError())
                    } else {
                        Result2.Success(data)
                    }
                }
                is Result2.Failure -> {
                    // The HTTP failure is forwarded as is, while getFamilyActivity passes its
                    // error through ErrorMapper first.
                    res
                }
            }
            liveData.send(result)
        }
        return liveData
    }

    /**
     * 获取家族活动
     *
     * @param familyId 家族ID
     */
    fun getFamilyActivity(familyId: Long): LiveData<Result2<PartyActivityListData>> {
        val liveData = MutableEventLiveData<Result2<PartyActivityListData>>()
        viewModelScope.launch {
            val resp = familyService.getFamilyActivity(familyId)
            val result = when (resp) {
                is Result2.Success -> {
                    val data = resp.data.data
                    if (data == null) {
                        // Same null-payload rule as getFamilyConfig: a Success always carries
                        // activity data.
                        Result2.Failure(CommonDataNullError())
                    } else {
                        Result2.Success(data)
                    }
                }
                is Result2.Failure -> {
                    // The raw error is converted with ErrorMapper before it reaches observers.
                    Result2.Failure(ErrorMapper.map(resp.error))
                }
            }
            liveData.send(result)
        }
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init once the view model is cleared.
        getFamilyManager().removeListener(this)
    }
}
