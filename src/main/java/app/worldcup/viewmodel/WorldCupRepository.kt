package app.worldcup.viewmodel

import androidx.lifecycle.LiveData

import app.activity.model.ActivityInfo
import app.activity.model.CpActivityInfo
import app.common.Result2

import kotlin.Pair

/**
 * Reads return LiveData values. setSubscribed and removeSubscription return nothing, so their
 * outcome cannot be seen from the call itself. getRoomRankList can succeed with a null
 * CpActivityInfo.
 */
interface WorldCupRepository {
    /**
     * 获取当前用户的活动信息
     */
    fun getCurrentUser(): LiveData<CpActivityInfo>

    /**
     * 获取排行信息
     * @param activityId 活动ID
     * @param targetUid 目标用户UID
     */
    fun getRankList(activityId: Long, targetUid: Long): LiveData<Result2<Any>>

    /**
     * 获取活动的订阅状态
     */
    fun getSubscribeStatus(): LiveData<Pair<Long, Boolean>>

    /**
     * 获取每日奖励活动信息
     */
    fun getRewardsByDay(): LiveData<Map<Int, List<ActivityInfo>>>

    /**
     * 获取排行榜分页数据
     * @param activityId 活动ID
     * @param page 页码
     */
    fun getRankPage(activityId: Long, page: Long) : LiveData<Result2<Any>>

    /**
     * 设置活动的订阅状态
     */
    fun setSubscribed(activityId: Long, subscribed: Boolean)

    /**
     * 获取用户在指定房间的活动排行
     */
    fun getRoomRankList(activityId: Long, roomId: Long) : LiveData<Result2<CpActivityInfo?>>

    /**
     * 取消活动订阅
     */
    fun removeSubscription(activityId: Long)
}
