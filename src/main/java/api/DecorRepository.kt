package api

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.module.profile.data.CheckLadyPrivilegeRes
import com.lanlatix.weparty.module.profile.data.GetUserInRoomRes
import com.lanlatix.weparty.module.profile.data.LikePhotoInfoRes
import com.lanlatix.weparty.module.profile.data.LikePhotoReq
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.data.CountryListRes
import com.lanlatix.weparty.profile.data.CountryRequest
import com.lanlatix.weparty.profile.data.UserProfileListResponse
import profilephoto.LikePhoto

/**
 * The profile page's calls of the server, sent over the socket by uri (ProfileViewModel): the users who liked one's
 * photos, the profile's photo likes, the like state, updating one's info, liking a photo, users' in-room status,
 * finding a user by good or short id, the lady privilege and who is online.
 */
interface DecorRepository {
    @Uri("USER_LIKE_PHOTO_LIST")
    suspend fun getLikePhotoList(@Payload("page") page: Long, @Payload("pageSize") pageSize: Long): Result2<ApiResponse<UserProfileListResponse?>>

    @Uri("USER_PROFILE_INFO")
    suspend fun getUserProfileInfo(@Payload("uid") uid: Long, @Payload("extra") extraParams: Map<String, String>): Result2<ApiResponse<List<LikePhoto>?>>

    @Uri("USER_LIKE_YOU_INFO")
    suspend fun getLikeYouInfo(@Payload("uid") uid: Long): Result2<ApiResponse<LikePhotoInfoRes?>>

    @Uri("USER_UPDATE_INFO")
    suspend fun updateUserInfo(@Payload userInfo: UserInfo): Result2<ApiResponse<UserInfo?>>

    @Uri("USER_LIKE_PHOTO")
    suspend fun likePhoto(@Payload request: LikePhotoReq): Result2<ApiResponse<Any?>>

    @Uri("USER_GET_IN_ROOM_STATUS")
    suspend fun getUserRoomStatus(@Payload("uids") uids: List<Long>): Result2<ApiResponse<GetUserInRoomRes?>>

    @Uri("USER_GET_INFO_BY_GOOD_ID")
    suspend fun getUserInfoByGoodOrShortId(@Payload("id") goodOrShortId: Long): Result2<ApiResponse<UserInfo?>>

    @Uri("USER_CHECK_LADY_PRIVILEGE")
    suspend fun checkLadyPrivilege(@Payload request: Map<String, Any> = emptyMap()): Result2<ApiResponse<CheckLadyPrivilegeRes?>>

    /** The country list: entries new or changed since the held versions, removed ones as OFFLINE. */
    @Uri("COUNTRY_GET_LIST")
    suspend fun fetchCountries(@Payload request: CountryRequest): Result2<ApiResponse<CountryListRes?>>

    @Uri("USER_GET_ONLINE_UIDS")
    suspend fun getOnlineUids(@Payload("uids") uids: List<Long>): Result2<ApiResponse<List<Long>?>>
}
