/*
 * Loads contribution data for the joined room from RoomRankHttpService and publishes it through
 * two LiveData streams: the room's total, and a rank list state tagged with its RoomRankType. Each
 * fetch first resolves the room id, then sends a BoardQuery with a daily or weekly window. A push
 * listener is registered in init and removed in onCleared, and it keeps the total current between
 * fetches. The companion maps a rank type to a yyyyMMdd page key or a timestamp, shifted back
 * seven days for last week and one day for yesterday.
 */
package com.lanlatix.weparty.room.rank.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.RoomRankHttpService
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.rank.data.RoomRankType
import com.lanlatix.weparty.room.sdk.service.getRoomService
import androidx.lifecycle.viewModelScope
import resource.toResource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import protocol.BoardQuery
import protocol.BoardRequest
import protocol.ContributeNotify
import protocol.RoomRankRes
import app.socket.ApiResponse
import resource.Resource

class RoomRankViewModel : BaseViewModel() {

    /**
     * Exposed read-only and written through send, both by fetchRoomContribute and by the push
     * listener, so whichever writes last is what is shown.
     */
    val roomContributeLiveData: LiveData<Long> = MutableLiveData()
    /**
     * Each state pairs the result with the type it was fetched for, so an observer can tell which
     * list it belongs to.
     */
    val rankLiveData: LiveData<RoomRankState> = MutableLiveData()

    private val roomRankHttpService by lazy {
        App.instance.getNetworkService().getService(RoomRankHttpService::class.java)
    }

    /**
     * 监听房间内贡献值变更
     */
    private val contributeUpdateListener = object : NotifyListener<ContributeNotify>() {
        override fun getUri(): String = "ROOM_CONTRIBUTE_UPDATE_NOTIFY"

        // Runs before onNotify and rejects null payloads and ones for any room other than the
        // current one.
        override fun accept(data: ContributeNotify?): Boolean =
            data != null && getRoomService().roomId == data.roomId

        override fun onNotify(data: ContributeNotify) {
            // The room is checked again at delivery, so a value for another room is still dropped
            // if the room changed after accept.
            if (getRoomService().roomId == data.roomId) {
                send(roomContributeLiveData, data.value)
            }
        }
    }

    init {
        // The same listener instance is unsubscribed in onCleared, which ends the subscription.
        App.instance.getNetworkService().subscribeNotify(contributeUpdateListener)
    }

    /// 获取当前房间贡献值
    fun fetchRoomContribute() {
        viewModelScope.launch {
            // 获取当前的房间id
            val roomIdResult = getRoomService().getJoinController().roomIdResult.toResource()
            // Without a room id nothing is queried, and the total already shown stays as it was.
            if (roomIdResult is Resource.Failure) {
                return@launch
            }
            val roomId = (roomIdResult as Resource.Success<Long>).value

            // 拉取贡献值
            val boardQueryReq = BoardQuery(boardType = 2, posType = 3, window = BoardTime.WEEKLY.time, roomId = roomId)
            val req = BoardRequest(boardQueryReq, refresh = true)
            val result = roomRankHttpService.getRoomRank(req).toResource()
            if (result is Resource.Failure) {
                return@launch
            }
            // A success with no data body also ends the fetch without posting anything.
            val data = (result as Resource.Success<ApiResponse<RoomRankRes>>).value.data ?: return@launch
            send(roomContributeLiveData, data.totalValue)
        }
    }

    /**
     * 房间内贡献榜
     */
    fun fetchRoomRankList(type: RoomRankType) {
        viewModelScope.launch {
            // 获取当前的房间id
            val roomIdResult = getRoomService().getJoinController().roomIdResult.toResource()
            if (roomIdResult is Resource.Failure) {
                // The failure is still posted, with zero totals and rank, so observers of this
                // type get an outcome.
                send(rankLiveData, RoomRankState(0L, 0L, 0, type to roomIdResult))
                return@launch
            }
            val roomId = (roomIdResult as Resource.Success<Long>).value
            // The page key picks the day, and type.isDaily picks between the daily and weekly
            // window.
            val pageKey = formatDateKey(type)
            val window = if (type.isDaily) BoardTime.DAILY else BoardTime.WEEKLY
            val boardQueryReq = BoardQuery(boardType = 2, posType = 3, window = window.time, roomId = roomId)
            val req = BoardRequest(boardQueryReq, page = pageKey, refresh = false)
            val result = roomRankHttpService.getRoomRank(req).toResource()
            if (result is Resource.Success) {
                val data = result.value.data
                if (data != null) {
                    // Ranks come from list order and start at 1: the first item gets rank 1, the
                    // third gets rank 3.
                    data.items.forEachIndexed { index, item -> item.rank = index + 1 }
                    send(rankLiveData, RoomRankState(data.totalValue, data.myValue, data.myRank, type to Resource.Success(data.items)))
                } else {
                    // A success without data is reported as a CommonDataNullError failure, so
                    // observers handle a single failure shape.
                    send(rankLiveData, RoomRankState(0L, 0L, 0, type to Resource.Failure(CommonDataNullError())))
                }
            } else if (result is Resource.Failure) {
                send(rankLiveData, RoomRankState(0L, 0L, 0, type to result))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        App.instance.getNetworkService().unsubscribeNotify(contributeUpdateListener)
    }

    companion object {
        /**
         * Returns epoch milliseconds. THIS_WEEK and TODAY give now, LAST_WEEK gives now minus
         * seven days, and YESTERDAY gives now minus one day, all in the default time zone.
         */
        fun timestamp(rankType: RoomRankType): Long {
            return when (rankType) {
                RoomRankType.THIS_WEEK -> Date().time
                // 7天前
                RoomRankType.LAST_WEEK -> {
                    Calendar.getInstance().run {
                        add(Calendar.DAY_OF_YEAR, -7)
                        Date(timeInMillis).time
                    }
                }
                RoomRankType.TODAY -> Date().time
                RoomRankType.YESTERDAY -> Calendar.getInstance().run {
                    add(Calendar.DAY_OF_YEAR, -1)
                    Date(timeInMillis).time
                }
            }
        }

        /**
         * Formats the same instants as timestamp into a yyyyMMdd key. Locale.ENGLISH keeps the
         * digits unlocalized. Calendar.add rolls across month and year ends, so a key near the
         * start of a month can name the previous month.
         */
        fun formatDateKey(rankType: RoomRankType): String {
            return when (rankType) {
                RoomRankType.THIS_WEEK -> {
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    simpleDateFormat.format(Date())
                }

                RoomRankType.LAST_WEEK -> {
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_YEAR, -7)
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    simpleDateFormat.format(Date(calendar.timeInMillis))
                }

                RoomRankType.TODAY -> {
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    simpleDateFormat.format(Date())
                }

                RoomRankType.YESTERDAY -> {
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    simpleDateFormat.format(Date(calendar.timeInMillis))
                }
            }
        }

        /**
         * time is what is sent as BoardQuery.window: DAILY sends 0 and WEEKLY sends 1.
         */
        enum class BoardTime(val time: Int) {
            DAILY(0),
            WEEKLY(1)
        }
    }
}
