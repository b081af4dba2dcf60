package service

import app.common.Result2
import app.follow.model.FollowInfoRes
import app.follow.model.FollowUserReq
import app.follow.model.RecommendUserInfo
import app.follow.model.RelationShipInfoRes
import app.follow.model.UserBlacklistInfo
import app.follow.model.UserFanInfo
import app.follow.model.UserFollowingInfo
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The follow calls of the server, over HTTP (FollowViewModel's and FollowManager's): following and unfollowing, the
 * follow and fans lists, follow counts and state, recommendations and the blacklist. The paths are this project's
 * (the code names none).
 */
internal interface FollowHttpService {

    /** Whether the user has fans not seen yet. */
    @POST("follow/new_fans_status")
    suspend fun getNewFansStatus(): Result2<ApiResponse<Boolean?>>

    @POST("follow/user_info")
    suspend fun getUserFollowInfo(@Query("uid") uid: Long): Result2<ApiResponse<FollowInfoRes?>>

    @POST("follow/my_info")
    suspend fun getMyFollowInfo(): Result2<ApiResponse<FollowInfoRes?>>

    /** Follows or unfollows (FollowOpType) a user. */
    @POST("follow/operate")
    suspend fun followOperate(@Body request: FollowUserReq): Result2<ApiResponse<Any?>>

    @POST("follow/recommend")
    suspend fun getRecommendFollow(@Query("gender") gender: Int): Result2<ApiResponse<List<RecommendUserInfo>?>>

    /** Whether the user follows uid. */
    @POST("follow/status")
    suspend fun getFollowStatus(@Query("uid") uid: Long): Result2<ApiResponse<RelationShipInfoRes?>>

    /** The users the user follows. */
    @POST("follow/list")
    suspend fun getFollowList(): Result2<ApiResponse<MutableList<UserFollowingInfo>?>>

    /** The user's fans. */
    @POST("follow/fans")
    suspend fun getFansList(): Result2<ApiResponse<MutableList<UserFanInfo>?>>

    @POST("blacklist/add")
    suspend fun addToBlacklist(@Query("uid") uid: Long): Result2<ApiResponse<Any?>>

    @POST("blacklist/list")
    suspend fun getBlacklist(): Result2<ApiResponse<List<UserBlacklistInfo>?>>

    @POST("blacklist/delete")
    suspend fun delBlacklist(@Query("uid") uid: Long): Result2<ApiResponse<Any?>>

    @POST("blacklist/check")
    suspend fun checkIsBlacklist(@Query("uid") uid: Long): Result2<ApiResponse<Boolean?>>
}
