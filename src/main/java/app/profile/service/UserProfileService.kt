/*
 * Declares the user profile contract. Most lookups hand back LiveData wrapping Result2, to be
 * observed rather than read directly. Follow, online and new-user state come as bare
 * LiveData<Boolean>. getUserTags is a suspend call returning a plain list, and updateUserInfo,
 * unfollowUser and clearCache return nothing to observe.
 */
package app.profile.service

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.weparty.module.profile.data.GifAvatarFreeTime
import com.lanlatix.weparty.module.profile.data.GifFreeTimeType
import com.lanlatix.weparty.module.profile.data.RegionUserRes
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserPrivilegeInfo

interface UserProfileService {
    fun getCurrentUserInfo(): LiveData<Result2<UserInfo>>

    /**
     * forceRefresh defaults to true here, unlike getUsersInfoByUid where it must be given; attrs
     * defaults to null in both.
     */
    fun getUidUserInfo(
        uid: Long,
        forceRefresh: Boolean = true,
        attrs: Set<UserAttr>? = null
    ): LiveData<Result2<UserInfo>>

    fun getUsersInfoByUid(
        uids: Set<Long>,
        forceRefresh: Boolean,
        attrs: Set<UserAttr>? = null
    ): LiveData<Result2<Map<Long, UserInfo>>>

    fun getUserInfoByAccount(account: String): LiveData<Result2<UserInfo>>
    fun getUserBalance(uid: Long): LiveData<Result2<Long>>
    fun getUserSummary(): LiveData<Result2<UserPrivilegeInfo>>
    fun getUserScores(): LiveData<Result2<Map<Long, Long>>>
    fun updateUserInfo(userInfo: UserInfo)
    fun isNameUsed(name: String): LiveData<Result2<Boolean>>
    fun isFollowed(uid: Long): LiveData<Boolean>
    fun unfollowUser(uid: Long)
    /**
     * Accepts a null UserInfo and must be called from a coroutine.
     */
    suspend fun getUserTags(userInfo: UserInfo?): List<String>
    val isNewUser: LiveData<Boolean>
    fun getGifFreeTime(type: GifFreeTimeType): LiveData<Result2<GifAvatarFreeTime>>
    fun getSelfUserInfo(): LiveData<Result2<UserInfo>>
    fun getUserValue(uid: Long, key: String): LiveData<Result2<Any>>
    fun isOnline(): LiveData<Boolean>
    fun isMuted(): LiveData<Result2<Boolean>>
    fun getRegionUser(key: String?): LiveData<Result2<RegionUserRes>>
    fun clearCache()
}
