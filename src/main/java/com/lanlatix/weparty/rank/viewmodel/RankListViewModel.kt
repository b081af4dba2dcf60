/*
 * Fetches a ranking board from the rank HTTP service in a coroutine, attaches user profiles and
 * 1-based positions, and publishes the outcome through the rankList LiveData. A successful
 * response with no body yields an empty result. Otherwise the profiles for the caller and every
 * listed user are loaded before any ranks are assigned. On failure, the last list held by rankList
 * is passed on again, marked unsuccessful, so observers keep the earlier entries.
 */
package com.lanlatix.weparty.rank.viewmodel

import resource.Resource
import resource.toResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import rankapi.RankHttpService
import app.rank.BoardInfo
import app.rank.RankListReq
import app.rank.RankListResult
import app.rank.toRankListResult
import logging.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class RankListViewModel : BaseViewModel() {

    /**
     * Resolved on first access from the app's network service, so it is only obtained once a fetch
     * actually runs.
     */
    private val rankHttpService: RankHttpService by lazy {
        App.instance.getNetworkService().getService(RankHttpService::class.java)
    }

    /**
     * Read-only to observers; it is only updated through postResult inside getRankList.
     */
    val rankList: LiveData<RankListResult> = MutableLiveData()

    fun getRankList(range: Int, type: Int, time: Int, boardTimestamp: Long, boardDate: String?) {
        viewModelScope.launch {
            // The timestamp is converted by formatElapsed and sent together with boardDate in the
            // request.
            val boardTime = formatElapsed(boardTimestamp)
            val result = rankHttpService.fetchRankList(RankListReq(BoardInfo(range, type, time), boardTime, boardDate)).toResource()
            Logger.i("tag_rank", "getRankList, range:$range, type:$type, time:$time, boardTime:$boardTime, boardDate:$boardDate", result)
            when (result) {
                is Resource.Success -> {
                    val data = result.data.data
                    if (data == null) {
                        postResult(rankList, RankListResult(ArrayList()))
                    } else {
                        val rankItemList = data.rankList
                        val listCount = rankItemList.size
                        // The caller's own uid comes first, followed by every listed uid.
                        val uids = ArrayList<Long>().apply {
                            data.mineRankInfo?.let { add(it.uid) }
                            addAll(rankItemList.map { it.uid })
                        }
                        // The set removes the duplicate self uid when the caller is also listed.
                        val userInfoMapDef = async {
                            ProfileManager.getUserInfos(uids.toSet(), true, setOf(UserAttr.Basic))
                        }
                        // Awaited straight away, so the profile lookup finishes before any item is
                        // touched.
                        val userInfoMapRet = userInfoMapDef.await()
                        val userInfoMap = LinkedHashMap<Long, UserInfo>()
                        // If the lookup fails, the map stays empty and items get a null userInfo,
                        // but ranks are still assigned.
                        if (userInfoMapRet is Resource.Success) {
                            userInfoMap += userInfoMapRet.data
                        }
                        for (index in 0 until listCount) {
                            val item = rankItemList[index]
                            item.userInfo = userInfoMap[item.uid]
                            // The rank comes from list order, not from the server: index 0 becomes
                            // rank 1 and index 2 becomes rank 3.
                            item.rank = index + 1
                            // If the caller appears third in the list, their own entry also gets
                            // rank 3; otherwise its rank stays as returned.
                            if (item.uid == data.mineRankInfo?.uid) {
                                data.mineRankInfo?.rank = item.rank
                            }
                        }
                        // The caller's profile is attached even when they are not in the list.
                        data.mineRankInfo?.let { it.userInfo = userInfoMap[it.uid] }
                        postResult(rankList, data.toRankListResult())
                    }
                }
                is Resource.Failure -> {
                    // With nothing posted yet, this falls back to an empty list.
                    val existResult = rankList.value
                    val existList = existResult?.rankList ?: ArrayList()
                    postResult(rankList, RankListResult(existList).apply {
                        isSuccess = false
                    })
                }
            }
        }
    }
}
