package app.worldcup.viewmodel

import androidx.lifecycle.o00000O0_2

import app.activity.model.ActivityInfo
import app.activity.model.CpActivityInfo
import app.common.Result2

import kotlin.Pair

/**
 * Reads return o00000O0_2 values. setSubscribed and removeSubscription return nothing, so their
 * outcome cannot be seen from the call itself. getRoomRankList can succeed with a null
 * CpActivityInfo.
 */
interface WorldCupRepository {
    /**
     * 获取当前用户的活动信息
     */
    fun getCurrentUser(): o00000O0_2<CpActivityInfo>

    /**
     * 获取排行信息
     * @param activityId 活动ID
     * @param targetUid 目标用户UID
     */
    fun getRankList(activityId: Long, targetUid: Long): o00000O0_2<Result2<Any>>

    /**
     * 获取活动的订阅状态
     */
    fun getSubscribeStatus(): o00000O0_2<Pair<Long, Boolean>>

    /**
     * 获取每日奖励活动信息
     */
    fun getRewardsByDay(): o00000O0_2<Map<Int, List<ActivityInfo>>>

    /**
     * 获取排行榜分页数据
     * @param activityId 活动ID
     * @param page 页码
     */
    fun getRankPage(activityId: Long, page: Long) : o00000O0_2<Result2<Any>>

    /**
     * 设置活动的订阅状态
     */
    fun setSubscribed(activityId: Long, subscribed: Boolean)

    /**
     * 获取用户在指定房间的活动排行
     */
    fun getRoomRankList(activityId: Long, roomId: Long) : o00000O0_2<Result2<CpActivityInfo?>>

    /**
     * 取消活动订阅
     */
    fun removeSubscription(activityId: Long)
}
