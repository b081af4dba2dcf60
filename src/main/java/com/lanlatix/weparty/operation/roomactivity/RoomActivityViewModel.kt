/*
 * Keeps a room's activity state for the UI. It fetches the room's global config entries, parses
 * each known config type's JSON into activity objects and publishes them keyed by type. It also
 * starts, stops and queries CP activities through the room activity manager, and builds World Cup
 * banner data from the World Cup service. Shared state sits in three LiveData fields written
 * through emit, while each request method returns a fresh MutableEventLiveData at once and fills
 * it later from a viewModelScope coroutine. The view model registers as a manager listener on
 * creation and unregisters in onCleared, so CP info passed to updateActivityInfo lands in the
 * banner LiveData; the support status computed in refreshActivities travels in a
 * WorldCupActivityInfo whose status later picks the fetch in getWorldCupRoomBannerInfo.
 */
package com.lanlatix.weparty.operation.roomactivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.data.json.fromJson
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.operation.roomactivity.data.ActivityCode
import com.lanlatix.weparty.operation.roomactivity.data.ActivityStatus
import app.room.entrance.RoomActivityToolEntrance
import com.lanlatix.weparty.module.operation.roomactivity.data.WorldCupSupportStatus
import com.lanlatix.weparty.operation.roomactivity.manager.getRoomActivityManager
import com.lanlatix.weparty.room.RoomManager
import app.activity.model.ActivityInfo as ActivityItem
import app.activity.model.CpActivityInfo
import app.activity.model.CpActivityInfo as CpActivityBean
import app.activity.model.RoomActivityInfo as RoomActivityBean
import app.activity.model.WorldCupActivityInfo
import cpactivity.CpStartRequest as StartCpActivityRequest
import cpactivity.CpStopRequest as StopCpActivityRequest
import app.activity.model.TopFamilyRoomActivityInfo as TopFamilyRoomBean
import app.activity.model.WorldCupBannerInfo
import app.common.LazyFactory
import resource.Resource
import kotlinx.coroutines.launch
import listener.CpActivityListener as RoomActivityListener
import operationhttp.OperationHttpService
import operationdata.GlobalConfigRequest as ActivityListRequest
import roomactivity.RoomActivityViewModelContract as IRoomActivityViewModel
import androidx.lifecycle.viewModelScope
import resource.toResource
import worldcup.WorldCupHttpService

class RoomActivityViewModel : BaseViewModel(), IRoomActivityViewModel, RoomActivityListener {
    /**
     * Config type value mapped to its parsed activity list; replaced as a whole on each successful
     * refresh and left untouched when a refresh fails.
     */
    private val activitiesLiveData: LiveData<Map<Int, List<ActivityItem>>> = MutableLiveData()
    /**
     * Latest CP activity info; written by setBannerInfo and updateActivityInfo, and read by
     * onCpActivityTimerClick to choose between stopping and starting.
     */
    private val bannerInfoLiveData: LiveData<CpActivityInfo> = MutableLiveData()
    /**
     * Pair of room id and flag; markCpActivityStarted is the only writer in this class and only
     * ever sends true.
     */
    private val cpStatusLiveData: LiveData<Pair<Long, Boolean>> = MutableLiveData()
    /**
     * Both services are looked up on first use, not when the view model is built.
     */
    private val operationHttpService: Lazy<OperationHttpService> = lazy {
        App.instance.getNetworkService().getSocketService(OperationHttpService::class.java)
    }
    private val worldCupHttpService: Lazy<WorldCupHttpService> = lazy {
        App.instance.getNetworkService().getService(WorldCupHttpService::class.java)
    }

    /**
     * Only types listed here get parsed and stored; WORLD_CUP_TOP8_TEAMS is requested by
     * refreshActivities but has no entry, so its entries never reach the result map, though its
     * presence still decides the support status.
     */
    private val configTypeToBeanClass: Lazy<HashMap<Int, Class<*>>> = LazyFactory.fetchViewModelLazy {
        val hashMap = hashMapOf<Int, Class<*>>()
        hashMap[GlobalConfigType.GLOBAL_ROOM_ACTIVITY.value] = RoomActivityBean::class.java
        hashMap[GlobalConfigType.GLOBAL_ROOM_CP_ACTIVITY.value] = CpActivityBean::class.java
        hashMap[GlobalConfigType.GLOBAL_TOP_FAMILY_ROOM.value] = TopFamilyRoomBean::class.java
        hashMap[GlobalConfigType.GLOBAL_WORLD_CUP_ROOM_TEAM_SUPPORT.value] = WorldCupActivityInfo::class.java
        hashMap
    }

    init {
        // The manager holds this listener until removeListener runs in onCleared.
        getRoomActivityManager().addListener(this)
    }

    override fun getBannerInfoLiveData(): LiveData<CpActivityInfo> {
        return bannerInfoLiveData
    }

    override fun startCPActivity(
        activityId: Long,
        roomId: Long
    ): LiveData<Resource<Any>> {
        // The caller must observe the returned LiveData to see the manager's result, which arrives
        // after this method has returned.
        val result: MutableEventLiveData<Resource<Any>> = MutableEventLiveData()
        viewModelScope.launch {
            val rsp = getRoomActivityManager().startCPActivity(StartCpActivityRequest(activityId, roomId))
            emit(result, rsp)
        }
        return result
    }

    override fun getCpStatusLiveData(): LiveData<Pair<Long, Boolean>> {
        return cpStatusLiveData
    }

    override fun getActivitiesLiveData(): LiveData<Map<Int, List<ActivityItem>>> {
        return activitiesLiveData
    }

    /**
     * Owners also request the CP activity type; non-owners ask only for the four room-wide types.
     */
    override fun refreshActivities(roomId: Long, isRoomOwner: Boolean) {
        viewModelScope.launch {
            val clientType = mutableListOf(
                GlobalConfigType.GLOBAL_ROOM_ACTIVITY.value,
                GlobalConfigType.GLOBAL_TOP_FAMILY_ROOM.value,
                GlobalConfigType.GLOBAL_WORLD_CUP_ROOM_TEAM_SUPPORT.value,
                GlobalConfigType.GLOBAL_WORLD_CUP_TOP8_TEAMS.value
            )
            if (isRoomOwner) {
                clientType.add(GlobalConfigType.GLOBAL_ROOM_CP_ACTIVITY.value)
            }
            val rsp = getOperationHttpService().getGlobalRoomConfig(
                ActivityListRequest(roomId, clientType)
            ).toResource()
            // A failed request emits nothing, so observers keep the previous map.
            if (rsp is Resource.Success) {
                val hashMap = mutableMapOf<Int, List<ActivityItem>>()
                // Default stays in place when the response has no support key.
                var worldCupSupportStatus = WorldCupSupportStatus.UN_REACH_SUPPORT_TEAM
                val configs = rsp.data.data?.configs
                configs?.forEach { item ->
                    if (item.key == GlobalConfigType.GLOBAL_WORLD_CUP_ROOM_TEAM_SUPPORT.value) {
                        // A non-empty support entry means a team is supported; otherwise the top 8 config decides
                        worldCupSupportStatus = when {
                            // Example: support entries ["", "{…}"] give SUPPORTED_TEAM; entries
                            // ["", ""] or [] with the top 8 key present give UN_SUPPORT_TEAM; the
                            // same entries without that key give UN_REACH_SUPPORT_TEAM.
                            item.value.any { it.isNotEmpty() } -> WorldCupSupportStatus.SUPPORTED_TEAM
                            // Any non-null top 8 list counts here, even an empty one.
                            configs[GlobalConfigType.GLOBAL_WORLD_CUP_TOP8_TEAMS.value] != null
                                -> WorldCupSupportStatus.UN_SUPPORT_TEAM
                            else -> WorldCupSupportStatus.UN_REACH_SUPPORT_TEAM
                        }
                    }
                    // Keys with no registered class yield null and are left out of the map.
                    val classType = getConfigTypeToBeanClass()[item.key]
                    if (null != classType) {
                        // Entries whose parsed value is null or not an ActivityItem are dropped,
                        // so a key can map to an empty list.
                        hashMap[item.key] = item.value.mapNotNull {
                            it.fromJson(classType) as? ActivityItem
                        }.toList()
                    }
                }
                // Any status other than SUPPORTED_TEAM replaces whatever was parsed for the
                // support key with one WorldCupActivityInfo carrying that status. The key then always holds
                // exactly one entry, even when the response had no support config or no configs at
                // all.
                if (worldCupSupportStatus != WorldCupSupportStatus.SUPPORTED_TEAM) {
                    hashMap[GlobalConfigType.GLOBAL_WORLD_CUP_ROOM_TEAM_SUPPORT.value] = listOf(
                        WorldCupActivityInfo(status = worldCupSupportStatus)
                    )
                }
                // The interface getter returns the same activitiesLiveData field.
                emit(getActivitiesLiveData(), hashMap)
            }
        }
    }

    /**
     * Each handled status emits one value: a WorldCupBannerInfo, or null when data is missing, the
     * room id is absent or the request fails. A Resource that is neither Success nor Failure, or
     * any other status, emits nothing.
     */
    override fun getWorldCupRoomBannerInfo(
        activityInfo: WorldCupActivityInfo,
        isRoomOwner: Boolean
    ): LiveData<WorldCupBannerInfo> {
        // This local shadows the CP banner field of the same name; the method never touches that
        // field.
        val bannerInfoLiveData = MutableEventLiveData<WorldCupBannerInfo>()
        viewModelScope.launch {
            when(activityInfo.status) {
                WorldCupSupportStatus.SUPPORTED_TEAM -> {
                    // The encouragement list needs the current room id; without one, null is
                    // emitted and no request is made.
                    val roomId = RoomManager.getCurrentRoomId()
                    if (roomId != null) {
                        val rsp = getWorldCupHttpService().fetchTeams(
                            ActivityCode.WORLD_CUP_ROOM_TEAM_ENCOURAGE_LIST.code, roomId
                        ).toResource()
                        if (rsp is Resource.Success) {
                            val bannerInfo = rsp.data.data
                            if (bannerInfo != null) {
                                emit(
                                    bannerInfoLiveData,
                                    WorldCupBannerInfo(
                                        activityInfo, isRoomOwner, null, bannerInfo
                                    )
                                )
                            } else {
                                emit(bannerInfoLiveData, null)
                            }
                        } else if (rsp is Resource.Failure) {
                            emit(bannerInfoLiveData, null)
                        }
                    } else {
                        emit(bannerInfoLiveData, null)
                    }
                }
                WorldCupSupportStatus.UN_REACH_SUPPORT_TEAM -> {
                    val rsp = getWorldCupHttpService().fetchDefaultTeams().toResource()
                    if (rsp is Resource.Success) {
                        // Only the first default team is used; a null or empty list emits null.
                        val bannerInfo = rsp.data.data?.getOrNull(0)
                        if (bannerInfo != null) {
                            emit(
                                bannerInfoLiveData,
                                WorldCupBannerInfo(
                                    activityInfo, isRoomOwner, bannerInfo
                                )
                            )
                        } else {
                            emit(bannerInfoLiveData, null)
                        }
                    } else if (rsp is Resource.Failure) {
                        emit(bannerInfoLiveData, null)
                    }
                }
                WorldCupSupportStatus.UN_SUPPORT_TEAM -> {
                    // Owners get a banner with no team data and no request, while non-owners get
                    // the default team exactly as in UN_REACH_SUPPORT_TEAM.
                    if (isRoomOwner) {
                        emit(
                            bannerInfoLiveData,
                            WorldCupBannerInfo(activityInfo, isRoomOwner)
                        )
                    } else {
                        val rsp = getWorldCupHttpService().fetchDefaultTeams().toResource()
                        if (rsp is Resource.Success) {
                            val bannerInfo = rsp.data.data?.getOrNull(0)
                            if (bannerInfo != null) {
                                emit(
                                    bannerInfoLiveData,
                                    WorldCupBannerInfo(
                                        activityInfo, isRoomOwner, bannerInfo
                                    )
                                )
                            } else {
                                emit(bannerInfoLiveData, null)
                            }
                        } else if (rsp is Resource.Failure) {
                            emit(bannerInfoLiveData, null)
                        }
                    }
                }
                else -> { /* do nothing */}
            }
        }
        return bannerInfoLiveData
    }

    /**
     * Success carries non-null info only; a Success whose payload is null becomes
     * Failure(CommonDataNullError), and a manager Failure passes through unchanged.
     */
    override fun getCpActivityInfo(roomId: Long, activityId: Long): LiveData<Resource<CpActivityInfo>> {
        val bannerInfoResult = MutableEventLiveData<Resource<CpActivityInfo>>()
        viewModelScope.launch {
            val rsp = getRoomActivityManager().getCPCommonActivityInfo(roomId, activityId, true)
            when (rsp) {
                is Resource.Success -> {
                    val bannerInfo = rsp.data.data
                    if (bannerInfo != null) {
                        emit(bannerInfoResult, Resource.Success(bannerInfo))
                    } else {
                        emit(
                            bannerInfoResult,
                            Resource.Failure(CommonDataNullError())
                        )
                    }
                }

                is Resource.Failure -> {
                    emit(bannerInfoResult, rsp)
                }
            }
        }
        return bannerInfoResult
    }

    /**
     * Mirrors startCPActivity: a new event LiveData per call, filled with the manager's raw
     * result.
     */
    override fun stopCPActivity(activityId: Long, roomId: Long): LiveData<Resource<Any>> {
        val result: MutableEventLiveData<Resource<Any>> = MutableEventLiveData()
        viewModelScope.launch {
            val rsp = getRoomActivityManager().stopCPActivity(StopCpActivityRequest(activityId, roomId))
            emit(result, rsp)
        }
        return result
    }

    override fun markCpActivityStarted(roomId: Long) {
        emit(getCpStatusLiveData(), roomId to true)
    }

    override fun setBannerInfo(activityInfo: CpActivityInfo) {
        emit(getBannerInfoLiveData(), activityInfo)
    }

    /**
     * The play center's CP activity timer cell: stops the activity while the room's CP activity info
     * says it runs, else starts it (as the room's activity timer does).
     */
    override fun onCpActivityTimerClick(item: RoomActivityToolEntrance) {
        // With no room id the click is ignored.
        val roomId = RoomManager.getRoomId() ?: return
        val info = getBannerInfoLiveData().value
        // Example: cached info for activity 5 with Running status and a click on activity 7 lead
        // to a start request for 7; missing info or any non-running status also leads to a start.
        if (info != null && info.id == item.activityId && info.status == ActivityStatus.Running.status) {
            // The returned LiveData is not observed here; the banner changes only when new info
            // arrives through updateActivityInfo or setBannerInfo.
            stopCPActivity(item.activityId, roomId)
        } else {
            startCPActivity(item.activityId, roomId)
        }
    }

    /** The manager's host-controlled CP activity info (and its status changes) is the banner info. */
    override fun updateActivityInfo(info: CpActivityInfo) {
        setBannerInfo(info)
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init.
        getRoomActivityManager().removeListener(this)
    }

    /**
     * These accessors force their lazy values on first call.
     */
    private fun getConfigTypeToBeanClass() = configTypeToBeanClass.value

    private fun getOperationHttpService() = operationHttpService.value

    private fun getWorldCupHttpService() = worldCupHttpService.value
}
