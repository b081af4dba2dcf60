/*
 * Loads paged room lists from the room HTTP service, attaches each room's owner profile and posts
 * the result. Non-follow lists go to the country stream, keyed by country code; follow lists go to
 * the plain room list stream. A separate popular header is built from top banners and a rank
 * board. Each of those is cached for five minutes and guarded by a loading flag, and the items
 * stream is rebuilt whenever either one arrives. Paging state (page and seen room ids) carries
 * over between loadRoomList calls and is reset only when refresh is true.
 */
package com.lanlatix.weparty.room.roomlist.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.ext.subListSafe
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.rank.RankManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.data.RoomListType
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.roomlist.RoomBannerConfig
import com.lanlatix.weparty.room.roomlist.RoomBannerItem
import com.lanlatix.weparty.room.roomlist.RoomBannerList
import com.lanlatix.weparty.room.roomlist.RoomContext
import com.lanlatix.weparty.room.roomlist.StoreTabBinding
import com.google.gson.reflect.TypeToken
import resource.DownloadError
import resource.Resource
import app.common.lazyFactory
import kotlinx.coroutines.launch
import app.rank.RankListItemData
import service.RoomHttpService
import com.lanlatix.weparty.room.roomlist.RoomItem
import com.lanlatix.weparty.room.roomlist.RoomListData
import com.lanlatix.weparty.room.roomlist.RoomListItem
import com.lanlatix.weparty.room.roomlist.RoomPageRequest
import resource.toResource
import util.MathUtils
import com.lanlatix.weparty.room.roomlist.viewmodel.IRoomListViewModel as RoomListContract

open class RoomListViewModel : BaseViewModel(), RoomListContract {

    /**
     * Holds the page number the server returned on the last successful fetch. It is sent back
     * unchanged with the next request and set to 0 on refresh.
     */
    private var page = 0
    /**
     * Fixed to Popular here, but every type check goes through getListType(), so a subclass
     * changes behaviour by overriding that method, not this field.
     */
    private val listType = RoomListType.Popular

    /**
     * Pairs the rank type with the board built for it. The first value decides whether a cached
     * board still matches RankManager's current type.
     */
    private var rankInfo: Pair<Int, StoreTabBinding>? = null
    private var rankUpdateTime = 0L

    /**
     * Blocks overlapping banner fetches. It is set only after the cache check passes and cleared
     * once the fetch returns, whether it succeeded or failed.
     */
    private var bannerLoading = false
    private var bannerUpdateTime = 0L

    private var rankLoading = false

    private val roomListLiveData = MutableLiveData<Resource<List<RoomListItem>>>()
    private val itemsLiveData = MutableLiveData<List<RoomListItem>>()
    private val countryRoomListLiveData = MutableLiveData<Pair<String, Resource<RoomListData>>>()
    private val countryCodeLiveData = MutableLiveData<String>()
    /**
     * Holds the ids of every room returned since the last refresh, including ones that were
     * filtered out. It is used to drop rooms that repeat across pages.
     */
    private val roomIdSet: MutableSet<Long> by lazyFactory { mutableSetOf<Long>() }

    private var banners: List<BannerItem> = emptyList()
    /**
     * Passed unchanged into every RoomListData and RoomContext; nothing in this class reassigns
     * it.
     */
    private var tags: List<String> = listOf("")

    /**
     * A concrete TypeToken subclass keeps the RoomBannerConfig type so gson can deserialize each
     * banner config entry.
     */
    class RoomListItemTypeToken : TypeToken<RoomBannerConfig>()

    private val roomHttpService: RoomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    /**
     * Returns a new event LiveData on each call and fills it asynchronously. A success passes
     * through, but any failure is replaced by a plain DownloadError, so the caller never sees the
     * original error.
     */
    override fun getTop1HotRoomId(): LiveData<Resource<Long>> {
        val liveData = MutableEventLiveData<Resource<Long>>()
        scope().launch {
            val response = RoomManager.getHotRoomId()
            if (response is Resource.Success) {
                liveData.setLiveValue(response)
            } else if (response is Resource.Failure) {
                liveData.setLiveValue(Resource.Failure(DownloadError()))
            }
        }
        return liveData
    }

    /**
     * Rank type 1 returns an empty board without calling RankManager. Otherwise the first group
     * reads map key 1, the second key 2 and the third key 0. Each group takes inner keys 0, 1 and
     * 2, and any missing map or key becomes an empty list.
     */
    private suspend fun fetchRankInfo(rankType: Int): Pair<Int, StoreTabBinding> {
        if (rankType == 1) {
            return rankType to StoreTabBinding()
        }
        val rankMap = RankManager.getRankMap()
        val rankTabBinding = StoreTabBinding()
        rankTabBinding.setFirstGroup(
            listOf(
                rankMap?.get(1)?.get(0)?.toUserInfoList().orEmpty(),
                rankMap?.get(1)?.get(1)?.toUserInfoList().orEmpty(),
                rankMap?.get(1)?.get(2)?.toUserInfoList().orEmpty(),
            )
        )
        rankTabBinding.setSecondGroup(
            listOf(
                rankMap?.get(2)?.get(0)?.toUserInfoList().orEmpty(),
                rankMap?.get(2)?.get(1)?.toUserInfoList().orEmpty(),
                rankMap?.get(2)?.get(2)?.toUserInfoList().orEmpty(),
            )
        )
        rankTabBinding.setThirdGroup(
            listOf(
                rankMap?.get(0)?.get(0)?.toUserInfoList().orEmpty(),
                rankMap?.get(0)?.get(1)?.toUserInfoList().orEmpty(),
                rankMap?.get(0)?.get(2)?.toUserInfoList().orEmpty(),
            )
        )
        return rankType to rankTabBinding
    }

    /**
     * Banners are inserted only on a refresh with an empty country code outside the follow list.
     * Results and failures both go to the same stream chosen by isFollow().
     */
    override fun loadRoomList(refresh: Boolean, countryCode: String) {
        scope().launch {
            when (val response = getRoomItemList(refresh, countryCode)) {
                is Resource.Success -> {
                    val roomListItems = mutableListOf<RoomListItem>()
                    roomListItems.addAll(response.value.items)
                    if (refresh && countryCode == "" && !isFollow()) {
                        inflateBanners(roomListItems)
                    }
                    if (!isFollow()) {
                        getCountryRoomListLiveData().setLiveValue(
                            countryCode to
                                Resource.Success(RoomListData(tags, roomListItems))
                        )
                    } else {
                        getRoomListLiveData().setLiveValue(Resource.Success(roomListItems))
                    }
                }

                is Resource.Failure -> {
                    if (!isFollow()) {
                        getCountryRoomListLiveData().setLiveValue(countryCode to response)
                    } else {
                        getRoomListLiveData().setLiveValue(response)
                    }
                }
            }
        }
    }

    /**
     * Each config string is parsed on its own, and an unparsable entry is logged and skipped.
     * Positions are clamped against the list's current size, which grows with each insert.
     * Example: with 20 rooms, a banner at 5 makes the list 21 long, so the next banner's position
     * counts the first banner.
     */
    private fun inflateBanners(roomListItems: MutableList<RoomListItem>) {
        if (getListType() == RoomListType.Popular) {
            val bannerList = globalConfigManager.getConfig(GlobalConfigType.GLOBAL_ROOM_BANNER)
            bannerList?.forEach { json ->
                val bannerConfig = try {
                    gson.fromJson<RoomBannerConfig>(json, RoomListItemTypeToken().type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
                bannerConfig?.let { config ->
                    val position = MathUtils.clampIndex(config.position, roomListItems.size)
                    roomListItems.add(position, RoomBannerItem(config))
                }
            }
        }
    }

    /**
     * Open so subclasses can supply their own stream; loadRoomList posts through this getter, not
     * the field.
     */
    open fun getCountryRoomListLiveData(): LiveData<Pair<String, Resource<RoomListData>>> = countryRoomListLiveData

    /**
     * The banner and rank loads each run in their own coroutine, so refreshItems here posts
     * whatever is already cached. Each loader posts again when it finishes.
     */
    open fun loadPopularList(refresh: Boolean) {
        scope().launch {
            inflateBannerInfo()
            inflateRankInfo()
            refreshItems()
        }
    }

    open fun getRoomListLiveData(): LiveData<Resource<List<RoomListItem>>> = roomListLiveData

    open fun getItemsLiveData(): LiveData<List<RoomListItem>> = itemsLiveData

    /**
     * Same behaviour as getTop1HotRoomId: it calls RoomManager.getHotRoomId and maps every failure
     * to DownloadError.
     */
    open fun getRandomRoomId(): LiveData<Resource<Long>> {
        val liveData = MutableEventLiveData<Resource<Long>>()
        scope().launch {
            val response = RoomManager.getHotRoomId()
            if (response is Resource.Success) {
                liveData.setLiveValue(response)
            } else if (response is Resource.Failure) {
                liveData.setLiveValue(Resource.Failure(DownloadError()))
            }
        }
        return liveData
    }

    open fun getCountryCodeLiveData(): LiveData<String> = countryCodeLiveData

    /**
     * Requests pages of 20 rooms. A success with null data becomes a CommonDataNullError failure.
     * Rooms already seen since the last refresh are dropped before profiles are fetched.
     */
    private suspend fun getRoomItemList(refresh: Boolean, countryCode: String): Resource<RoomListData> {
        if (refresh) {
            page = 0
            roomIdSet.clear()
        }
        val response = roomHttpService.fetchRoomList(
            getListType().value,
            page,
            20,
            countryCode
        ).toResource()
        when (response) {
            is Resource.Success -> {
                val data = response.value.data ?: return Resource.Failure(CommonDataNullError())
                page = data.page
                val roomInfoList = mutableListOf<WPRoomInfo>()
                if (data.rooms.isNotEmpty()) {
                    roomInfoList.addAll(data.rooms)
                } else {
                    // When a page comes back with no rooms, a second request uses the returned
                    // cursor. A failure there is returned, and null data there gives an empty
                    // list.
                    when (val roomListResponse = roomHttpService.fetchRoomListByRequest(RoomPageRequest(data.cursor, true)).toResource()) {
                        is Resource.Success -> {
                            roomInfoList.addAll(roomListResponse.value.data?.rooms.orEmpty())
                        }
                        is Resource.Failure -> {
                            return roomListResponse
                        }
                    }
                }
                // Keep only rooms not already shown in earlier pages
                val enterRoomItems = mutableListOf<WPRoomInfo>()
                roomInfoList.forEach {
                    if (!roomIdSet.contains(it.roomId)) {
                        enterRoomItems.add(it)
                    }
                }
                // Every fetched id is recorded, even ones filtered out just above. Example: seen
                // {1,2} and page [2,3] give items [3] and seen {1,2,3}.
                roomIdSet.addAll(roomInfoList.map { it.roomId })
                // Profiles for the remaining owners are fetched in one call. Any non-success
                // result falls back to an empty map, so rooms still show, just with null owner
                // info.
                val userInfoMapResource = ProfileManager.getUserInfos(
                    enterRoomItems.map { it.ownerUid }.toSet(),
                    true,
                    setOf(UserAttr.Basic, UserAttr.Country)
                )
                val userMap = if (userInfoMapResource is Resource.Success) {
                    userInfoMapResource.value
                } else {
                    emptyMap()
                }
                val roomItems = mutableListOf<RoomItem>()
                enterRoomItems.forEach { entity ->
                    roomItems.add(RoomItem(entity, userMap[entity.ownerUid]))
                }
                return Resource.Success(RoomListData(tags, roomItems))
            }
            is Resource.Failure -> {
                return response
            }
        }
    }

    open fun getListType(): RoomListType = listType

    /**
     * The cache is checked before the flag is set. bannerUpdateTime is updated only on success, so
     * a failed fetch is retried on the next call. Example: a load at minute 0 is reused at minute
     * 4 and refetched at minute 6.
     */
    private fun inflateBannerInfo() {
        scope().launch {
            if (bannerLoading) {
                return@launch
            }
            // Banners are reused for five minutes after the last successful load
            if (bannerUpdateTime + 5 * 60 * 1000 > System.currentTimeMillis()) {
                return@launch
            }
            bannerLoading = true
            when (val response = OperationManager.fetchBanners(listOf(BannerType.HOME_TOP_BANNER))) {
                is Resource.Success -> {
                    val bannerList = response.value[BannerType.HOME_TOP_BANNER] ?: emptyList()
                    banners = bannerList
                    bannerUpdateTime = System.currentTimeMillis()
                    refreshItems()
                }

                else -> {}
            }
            bannerLoading = false
        }
    }

    /**
     * The order is fixed: the banner carousel if any banners exist, then the rank board once
     * loaded, then RoomContext, which is always last.
     */
    private fun refreshItems() {
        val items = mutableListOf<RoomListItem>()
        if (banners.isNotEmpty()) {
            items.add(RoomBannerList(banners))
        }
        rankInfo?.second?.let {
            items.add(it)
        }
        items.add(RoomContext(tags))
        getItemsLiveData().setLiveValue(items)
    }

    private fun isFollow(): Boolean = getListType() == RoomListType.FOLLOW

    /**
     * Goes through the same loading flag and five-minute cache as inflateRankInfo, so it does not
     * force a reload.
     */
    fun refreshRankInfo() {
        inflateRankInfo()
    }

    /**
     * The cache holds only while the rank type stays the same. A change in RankManager's current
     * type refetches at once, even within five minutes.
     */
    private fun inflateRankInfo() {
        scope().launch {
            if (rankLoading) {
                return@launch
            }
            val rankType = RankManager.currentRankType()
            // Same rank type loaded within the last five minutes: keep it
            if (rankInfo?.first == rankType && rankUpdateTime + 5 * 60 * 1000 > System.currentTimeMillis()) {
                return@launch
            }
            rankLoading = true
            rankInfo = fetchRankInfo(rankType)
            rankLoading = false
            rankUpdateTime = System.currentTimeMillis()
            refreshItems()
        }
    }

    /**
     * Only publishes the code; loading the list for that country is left to whoever observes the
     * stream.
     */
    open fun selectCountry(countryCode: String) {
        getCountryCodeLiveData().setLiveValue(countryCode)
    }

    companion object {
        /**
         * Takes subListSafe(0, 3) and drops entries whose userInfo is null, so a slot can hold
         * fewer users than the entries taken. A null or empty list gives an empty list.
         */
        private fun List<RankListItemData>?.toUserInfoList(): List<UserInfo> {
            return if (this.isNullOrEmpty()) {
                emptyList()
            } else subListSafe(0, 3).mapNotNull { it.userInfo }
        }
    }
}
