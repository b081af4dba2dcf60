package com.lanlatix.weparty.family.viewmodel.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.family.manager.FamilyEventListener
import com.lanlatix.weparty.family.manager.familyManager
import com.lanlatix.weparty.party.data.PartyActivityListData
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import kotlinx.coroutines.launch
import familydata.FamilyConfig
import familydata.FamilyMember
import familydata.FamilyInfo
import familyhttp.FamilyService
import familyinfo.FamilyJoinApplyListener
import familyroom.BaseFamilyRoomItem
import familyroom.FamilyEvent
import familyroom.FamilyRoomItem
import app.common.Result2
import error.ErrorMapper

/**
 * Registers with familyManager on creation and unregisters in onCleared, so manager callbacks only
 * arrive while this ViewModel is alive. Each request method returns a new event LiveData per call.
 */
class FamilyInfoViewModel : BaseViewModel(), FamilyJoinApplyListener, FamilyEventListener {

    private val familyInfoLiveData = MutableLiveData<FamilyInfo>()

    private val unHandleNumLiveData = MutableLiveData<Int?>()

    /**
     * The HTTP service is created on first use, not when the ViewModel is built.
     */
    private val familyHttpService = lazy { App.instance().httpClient().create(FamilyService::class.java) }

    private val familyService: FamilyService
        get() = familyHttpService.value

    /**
     * Keyed by family id only. Only successful results are stored, so a failed lookup is retried
     * on the next call. onFamilyInfoUpdated does not touch this map.
     */
    private val familyInfoCache = hashMapOf<Long, FamilyInfo>()

    init {
        familyManager.register(this)
    }

    fun getFamilyInfoLiveData(): LiveData<FamilyInfo> = familyInfoLiveData

    override fun getFamilyInfo(familyId: Long, queryAttrs: List<Int>): LiveData<Result2<FamilyInfo>> {
        val liveData = MutableEventLiveData<Result2<FamilyInfo>>()
        viewModelScope.launch {
            // A hit returns the stored info without a request, even if queryAttrs differ from the
            // call that filled it.
            val cache = familyInfoCache[familyId]
            if (cache != null) {
                liveData.dispatchLiveData(Result2.Success(cache))
                return@launch
            }

            val familyInfoResult = familyManager.getFamilyInfo(familyId, queryAttrs)
            when (familyInfoResult) {
                is Result2.Success -> {
                    familyInfoCache[familyId] = familyInfoResult.data
                }
                is Result2.Failure -> {
                }
            }
            liveData.dispatchLiveData(familyInfoResult)
        }
        return liveData
    }

    fun getUserFamilyInfo(uid: Long): LiveData<Result2<FamilyInfo>> {
        val liveData = MutableEventLiveData<Result2<FamilyInfo>>()
        viewModelScope.launch {
            val familyInfoResult = familyManager.getUserFamilyInfo(uid)
            liveData.dispatchLiveData(familyInfoResult)
        }
        return liveData
    }

    override fun onFamilyEventChanged(event: FamilyEvent) {
        super.onFamilyEventChanged(event)
    }

    fun isFamilyOwner(uid: Long): Boolean = familyManager.isOwner(uid)

    fun isFamilyAdmin(uid: Long): Boolean = familyManager.isAdmin(uid)

    override fun onFamilyInfoUpdated(familyInfo: FamilyInfo) {
        familyInfoLiveData.dispatchLiveData(familyInfo)
    }

    override fun refreshApplyJoinUnHandleNum() {
        viewModelScope.launch {
            familyManager.refreshApplyJoinUnHandleNum()
        }
    }

    override fun onUnHandleNumChanged(unHandleNum: Int?) {
        super.onUnHandleNumChanged(unHandleNum)
        // A null count is forwarded as is.
        unHandleNumLiveData.dispatchLiveData(unHandleNum)
    }

    override fun getUnHandleNumLiveData(): LiveData<Int?> = unHandleNumLiveData

    override fun getFamilyRooms(familyId: Long): LiveData<List<BaseFamilyRoomItem>> {
        val liveData = MutableEventLiveData<List<BaseFamilyRoomItem>>()
        viewModelScope.launch{
            val res = familyService.getFamilyRooms(familyId)
            val data = when (res) {
                is Result2.Success -> {
                    res.data.data
                }
                is Result2.Failure -> {
                    // A failed request yields an empty list, so observers cannot tell a failure
                    // from a family with no rooms.
                    liveData.dispatchLiveData(arrayListOf())
                    return@launch
                }
            }

            val rooms = data?.rooms ?: arrayListOf()
            // Owners of several rooms are looked up once.
            val userInfoUids = rooms.map { it.ownerUid }.toSet()
            val userInfoAttrs = setOf(
                UserAttr.Basic,
                UserAttr.Country
            )

            // If the profile lookup fails, rooms are still shown, each with null owner info.
            val userInfoRes = ProfileManager.getUserInfoMap(userInfoUids, true, userInfoAttrs)
            val userInfoMap = when (userInfoRes) {
                is Result2.Success -> userInfoRes.data
                is Result2.Failure -> mapOf()
            }

            // Room order from the server is kept.
            val familyRoomItemList = rooms.map { FamilyRoomItem(it, userInfoMap[it.ownerUid]) }
            liveData.dispatchLiveData(familyRoomItemList)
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
            // Both a failure and a null payload become an empty list.
            val familyList = when(res) {
                is Result2.Success -> res.data.data ?: arrayListOf()
                is Result2.Failure -> arrayListOf()
            }

            liveData.dispatchLiveData(familyList)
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
                    // A success with a null payload becomes a failure, so Success always carries
                    // data.
                    if (data == null) {
                        Result2.Failure(CommonDataNullError())
                    } else {
                        Result2.Success(data)
                    }
                }
                is Result2.Failure -> {
                    // The failure is passed on unchanged. getFamilyActivity maps its error through
                    // ErrorMapper instead.
                    res
                }
            }
            liveData.dispatchLiveData(result)
        }
        return liveData
    }

    /**
     * 获取家族活动
     *
     * @param familyId 家族ID
     */
    override fun getFamilyActivity(familyId: Long): LiveData<Result2<PartyActivityListData>> {
        val liveData = MutableEventLiveData<Result2<PartyActivityListData>>()
        viewModelScope.launch {
            val resp = familyService.getFamilyActivity(familyId)
            val result = when (resp) {
                is Result2.Success -> {
                    val data = resp.data.data
                    if (data == null) {
                        Result2.Failure(CommonDataNullError())
                    } else {
                        Result2.Success(data)
                    }
                }
                is Result2.Failure -> {
                    Result2.Failure(ErrorMapper.map(resp.error))
                }
            }
            liveData.dispatchLiveData(result)
        }
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        familyManager.unregister(this)
    }
}
