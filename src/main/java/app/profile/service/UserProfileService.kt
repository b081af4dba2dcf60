package app.profile.service

import androidx.lifecycle.o00000O0_2
import app.common.Result2
import com.lanlatix.weparty.module.profile.data.GifAvatarFreeTime
import com.lanlatix.weparty.module.profile.data.GifFreeTimeType
import com.lanlatix.weparty.module.profile.data.RegionUserRes
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserPrivilegeInfo

interface UserProfileService {
    fun getCurrentUserInfo(): o00000O0_2<Result2<UserInfo>>

    /**
     * forceRefresh defaults to true here, unlike getUsersInfoByUid, where callers must pass it;
     * attrs defaults to null.
     */
    fun getUidUserInfo(
        uid: Long,
        forceRefresh: Boolean = true,
        attrs: Set<UserAttr>? = null
    ): o00000O0_2<Result2<UserInfo>>

    /**
     * Batch lookup keyed by uid; taking a Set means duplicate uids are already removed before the
     * call.
     */
    fun getUsersInfoByUid(
        uids: Set<Long>,
        forceRefresh: Boolean,
        attrs: Set<UserAttr>? = null
    ): o00000O0_2<Result2<Map<Long, UserInfo>>>

    fun getUserInfoByAccount(account: String): o00000O0_2<Result2<UserInfo>>
    fun getUserBalance(uid: Long): o00000O0_2<Result2<Long>>
    fun getUserSummary(): o00000O0_2<Result2<UserPrivilegeInfo>>
    fun getUserScores(): o00000O0_2<Result2<Map<Long, Long>>>
    fun updateUserInfo(userInfo: UserInfo)
    fun isNameUsed(name: String): o00000O0_2<Result2<Boolean>>
    fun isFollowed(uid: Long): o00000O0_2<Boolean>
    fun unfollowUser(uid: Long)
    /**
     * Suspends instead of returning an observable, and accepts a null userInfo.
     */
    suspend fun getUserTags(userInfo: UserInfo?): List<String>
    val isNewUser: o00000O0_2<Boolean>
    fun getGifFreeTime(type: GifFreeTimeType): o00000O0_2<Result2<GifAvatarFreeTime>>
    fun getSelfUserInfo(): o00000O0_2<Result2<UserInfo>>
    fun getUserValue(uid: Long, key: String): o00000O0_2<Result2<Any>>
    fun isOnline(): o00000O0_2<Boolean>
    fun isMuted(): o00000O0_2<Result2<Boolean>>
    fun getRegionUser(key: String?): o00000O0_2<Result2<RegionUserRes>>
    fun clearCache()
}
