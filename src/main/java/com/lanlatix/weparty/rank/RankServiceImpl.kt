/*
 * Fetches leaderboard data over HTTP and fills each returned item with the user's basic profile
 * before returning it. Both fetch paths format the elapsed time, send a RankListReq, log the
 * result and return null on a failed or empty reply. They then load profiles for all collected
 * uids in one ProfileManager call and copy them onto the items. The HTTP service is built on first
 * use and reused, while the rank count comes from global config.
 */
package com.lanlatix.weparty.rank

import app.rank.BoardInfo
import app.rank.RankListItemData
import app.rank.RankListReq
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.rank.IRankService
import com.lanlatix.weparty.module.rank.RankModule
import rankapi.RankHttpService
import logging.Logger
import resource.Resource
import resource.toResource

/**
 * The rank module's service (module RankModule's IRankService): the boards' tops and the rank style. The members no
 * built file calls keep the module's fallback answers.
 */
internal class RankServiceImpl : IRankService by RankModule.emptyService() {
    /**
     * Built on the first getRankHttpService call, not at construction, so App.instance's network
     * service must be ready by then.
     */
    private val rankHttpService = lazy {
        App.instance.getNetworkService().getService(RankHttpService::class.java)
    }

    fun getRankHttpService(): RankHttpService {
        return rankHttpService.value
    }

    suspend fun getRankList(query: BoardInfo, time: Long, date: String?): List<RankListItemData>? {
        val boardTime = formatElapsed(time)
        val boardDate = date
        val result = getRankHttpService().fetchRankList(
            RankListReq(
                boardInfo = query,
                boardTime = boardTime,
                boardDate = boardDate
            )
        ).toResource()
        Logger.debug("tag_rank", "getRankList, range:${query.range}, type:${query.type}, time:${query.time}, boardTime:$boardTime, boardDate:$boardDate", result)
        // A failed request or a success with null data both give null, never an empty list.
        if (result !is Resource.Success) return null
        val data = result.data.data ?: return null
        val rankList = data.rankList
        // toSet drops repeated uids, so each profile is requested once.
        val userIds = rankList.map { it.uid }.toSet()
        val userInfos = ProfileManager.getUserInfos(userIds, true, setOf(UserAttr.Basic))
        val userList = LinkedHashMap<Long, UserInfo>()
        // If profile loading fails, the list is still returned and every item's userInfo is set to
        // null.
        if (userInfos is Resource.Success) {
            userList.putAll(userInfos.data)
        }
        // rank is the 1-based position in server order, so the third item gets rank 3, replacing
        // any rank the server sent.
        rankList.forEachIndexed { index, item ->
            item.userInfo = userList[item.uid]
            item.rank = index + 1
        }
        return rankList
    }

    override suspend fun getRankTopInfo(time: Long): Map<Int, Map<Int, List<RankListItemData>>>? {
        val boardTime = formatElapsed(time)
        val result = getRankHttpService().fetchRankTopInfo(RankListReq(boardInfo = null, boardTime = boardTime, boardDate = null)).toResource()
        Logger.debug("tag_rank", "getRankTopInfo, boardTime:$boardTime", result)
        if (result !is Resource.Success) return null
        val topInfo = result.data.data
        // An empty top map is treated like a failure and gives null.
        if (topInfo == null || topInfo.isEmpty()) return null
        // Only outer keys 0, 1 and 2 are read, and inside each only keys 0, 1 and 2, so items
        // under any other key get no profile.
        val userIds = mutableSetOf<Long>().also {
            it.addAll(collectUserIds(topInfo[1]))
            it.addAll(collectUserIds(topInfo[2]))
            it.addAll(collectUserIds(topInfo[0]))
        }
        val userInfos = ProfileManager.getUserInfos(userIds, true, setOf(UserAttr.Basic))
        val userList = LinkedHashMap<Long, UserInfo>()
        if (userInfos is Resource.Success) {
            userList.putAll(userInfos.data)
        }
        // Unlike getRankList, items without a loaded profile keep their existing userInfo, and
        // their rank is left unchanged.
        topInfo[1].attachUserInfo(userList)
        topInfo[2].attachUserInfo(userList)
        topInfo[0].attachUserInfo(userList)
        return topInfo
    }

    // Gathers the uids of the items listed under keys 0, 1 and 2.
    fun collectUserIds(rankMap: Map<Int, List<RankListItemData>>?): Set<Long> {
        val userIds = LinkedHashSet<Long>()
        rankMap?.get(0)?.let { list ->
            userIds.addAll(list.map { it.uid })
        }
        rankMap?.get(1)?.let { list ->
            userIds.addAll(list.map { it.uid })
        }
        rankMap?.get(2)?.let { list ->
            userIds.addAll(list.map { it.uid })
        }
        return userIds
    }

    fun Map<Int, List<RankListItemData>>?.attachUserInfo(userList: Map<Long, UserInfo>) {
        // Stops when the inner map is null or empty, or when no profiles were loaded.
        if (this.isNullOrEmpty() || userList.isEmpty()) return
        this[0]?.forEach {
            val info = userList[it.uid]
            if (info != null) {
                it.userInfo = info
            }
        }
        this[1]?.forEach {
            val info = userList[it.uid]
            if (info != null) {
                it.userInfo = info
            }
        }
        this[2]?.forEach {
            val info = userList[it.uid]
            if (info != null) {
                it.userInfo = info
            }
        }
    }

    /** The rank style the room list shows (its rank count). */
    override fun getRankCount(): Int = getRankStyle()

    fun getRankStyle(): Int {
        // Parses the first config entry as an integer. A missing, empty or non-numeric entry gives
        // 1, so ["3"] gives 3 and ["x"] gives 1.
        return globalConfigManager.getConfig(GlobalConfigType.GLOBAL_RANK_STYLE)?.firstOrNull()?.toIntOrNull() ?: 1
    }

    override fun getService(): IRankService = this
}
