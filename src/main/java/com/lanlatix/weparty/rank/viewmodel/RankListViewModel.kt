package com.lanlatix.weparty.rank.viewmodel

import resource.Resource as Resource2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import rankapi.RankHttpService
import rankdata.RankListResult
import rankdata.RankMapper
import rankdata.RankQuery
import rankdata.RankRequest
import logging.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class RankListViewModel : BaseViewModel() {

    private val rankHttpService: RankHttpService by lazy {
        App.instance.component().resolve<RankHttpService>(RankHttpService::class.java)
    }

    val rankList: LiveData<RankListResult> = MutableLiveData()

    fun getRankList(range: Int, type: Int, time: Int, boardTimestamp: Long, boardDate: String) {
        viewModelScope.launch {
            val boardTime = formatElapsed(boardTimestamp)
            val result = rankHttpService.fetchRankList(RankRequest(rankQuery = RankQuery(range, type, time), boardTime, boardDate))
            Logger.i("tag_rank", "getRankList, range:$range, type:$type, time:$time, boardTime:$boardTime, boardDate:$boardDate", result)
            when (result) {
                is Resource2.Success -> {
                    val data = result.data.data
                    if (data == null) {
                        // A success without data posts an empty list.
                        postResult(rankList, RankListResult(ArrayList()))
                    } else {
                        val rankItemList = data.list
                        val listCount = rankItemList.size
                        // The caller's own uid comes first, followed by every listed uid.
                        val uids = ArrayList<Long>().apply {
                            add(data.self.uid)
                            addAll(rankItemList.map { it.uid })
                        }
                        // Both fetches start before either is awaited, so they run concurrently.
                        // The set removes the duplicate self uid when the caller is also listed.
                        val userInfoMapDef = async {
                            ProfileManager.fetchUserInfos(uids.toSet(), true, setOf(UserAttr.Basic))
                        }
                        // Extra per-user values are only fetched for range 1.
                        val userRankExtraDef = if (range == 1) {
                            async { ProfileManager.fetchUidValues(uids.toSet()) }
                        } else {
                            null
                        }
                        val userInfoMapRet = userInfoMapDef.await()
                        val userRankExtraMapRet = userRankExtraDef?.await()
                        val userInfoMap = LinkedHashMap<Long, UserInfo>()
                        val userRankExtraMap = LinkedHashMap<Long, Long>()
                        // A failed profile fetch leaves the map empty, so every userInfo becomes
                        // null and the list is still posted.
                        if (userInfoMapRet is Resource2.Success) {
                            userInfoMap += userInfoMapRet.data
                        }
                        if (userRankExtraMapRet is Resource2.Success) {
                            userRankExtraMap += userRankExtraMapRet.data
                        }
                        for (index in 0 until listCount) {
                            val item = rankItemList[index]
                            item.userInfo = userInfoMap[item.uid]
                            // Rank is the 1-based list position, so index 0 becomes rank 1. The
                            // self entry only gets a rank here when its uid appears in the list;
                            // otherwise its rank keeps the value it arrived with.
                            item.rank = index + 1
                            // The score is always overwritten: it becomes null when range is not
                            // 1, when the value fetch fails, or when a uid has no value.
                            item.score = userRankExtraMap[item.uid]
                            if (item.uid == data.self.uid) {
                                data.self.rank = item.rank
                            }
                        }
                        data.self.userInfo = userInfoMap[data.self.uid]
                        postResult(rankList, RankMapper.toResult(data))
                    }
                }
                is Resource2.Failure -> {
                    // On failure, the list already shown is kept and only the loading flag is
                    // cleared.
                    val existResult = rankList.value
                    val existList = existResult?.list ?: ArrayList()
                    postResult(rankList, RankListResult(existList).apply {
                        loading = false
                    })
                }
            }
        }
    }
}
