/*
 * Declares the follow operations the app calls: reading fan, follow and recommendation lists,
 * following or unfollowing one user or a set, special follows, and batch follow-state lookups.
 * Most calls return LiveData, so results arrive through an observer, and failures travel inside
 * Result2 instead of being thrown. The calls that return nothing only change state held by the
 * implementation, such as cached fans, special follows, pending follows, page size and the
 * blacklist.
 */
package app.follow.api

import androidx.lifecycle.LiveData
import app.common.Result2
import app.follow.model.FollowInfoRes
import app.follow.model.UserBlacklistInfo
import app.follow.model.UserFanInfo
import app.follow.model.UserFollowedTypeInfo
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.data.FollowOpFrom
import com.lanlatix.weparty.module.profile.data.UserInfo

interface FollowService {

    /**
     * 获取我的粉丝列表
     */
    fun getFansList(): LiveData<Result2<List<UserInfo>>>

    /**
     * 获取我的关注列表
     */
    fun getFollowList(): LiveData<Result2<List<UserBlacklistInfo>>>

    /**
     * Unlike isFollowing, this takes no uid and wraps its Boolean in Result2.
     */
    fun checkFollowed(): LiveData<Result2<Boolean>>

    /**
     * 关注别人
     */
    fun followUser(
        uid: Long,
        from: FollowOpFrom,
        fromScene: FromScene = FromScene.INITIATIVE_FOLLOW,
        sourceId: Long? = null
    ): LiveData<Result2<Any>>

    /**
     * This is the batch form of followUser. It has no defaults and no return value, so callers
     * must pass fromScene and sourceId themselves and cannot observe the outcome through this
     * call.
     */
    fun followUsers(
        uids: Set<Long>,
        from: FollowOpFrom,
        fromScene: FromScene,
        sourceId: Long?
    )

    /**
     * 我是否在关注某人
     */
    fun isFollowing(uid: Long): LiveData<Boolean>

    /**
     * 取关别人
     */
    fun unfollowUser(uid: Long, from: FollowOpFrom): LiveData<Result2<Any>>
    fun clearFollowCache()

    /**
     * 设置粉丝分页条数
     */
    fun setPageSize(pageSize: Int)

    /**
     * 刷新粉丝关注状态
     */
    fun refreshFollowState()

    fun clearBlackList()

    /**
     * 批量获取用户关注状态
     */
    fun batchGetFollowInfo(
        uids: Set<Long>,
        checkOnline: Boolean = true
    ): LiveData<Map<Long, Boolean>>

    fun getFollowedStates(): LiveData<Result2<List<Boolean>>>

    /**
     * 获取上次关注的用户状态
     */
    fun getLastFollowState(): LiveData<Result2<Pair<Long, Boolean>>>

    /**
     * 取消关注请求
     */
    fun cancelFollowRequest(uid: Long): LiveData<Result2<Any>>

    /**
     * 清除待处理关注列表
     */
    fun clearPendingFollow()

    //移除粉丝数据缓存
    fun removeFans(uid: Long)

    /**
     * 添加特别关注
     */
    fun addSpecialFollow(uid: Long): LiveData<Result2<Any>>

    /**
     * 移除缓存的特别关注
     */
    fun removeSpecialFollow(uid: Long)

    /**
     * 取消特别关注
     */
    fun cancelSpecialFollow(uid: Long): LiveData<Result2<Any>>

    /**
     * 获取用户关注类型
     */
    fun getFollowedTypeInfo(): LiveData<Result2<UserFollowedTypeInfo>>

    /**
     * 获取粉丝信息列表
     */
    fun getFanInfoList(): LiveData<Result2<List<UserFanInfo>>>

    /**
     * 获取推荐用户列表
     */
    fun getRecommendUsers(): LiveData<Result2<Pair<Long, FollowInfoRes>>>
}
