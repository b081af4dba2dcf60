package http

import app.common.Result2
import app.socket.ApiResponse
import familymodel.FamilyRankPage
import familymodel.FamilyRankRequest
import familymodel.StarItem
import familydata.FamilyJoinApplyPage
import com.lanlatix.weparty.family.data.FamilyEditRequest
import com.lanlatix.weparty.family.data.FamilyJoinOrLeaveRequest
import com.lanlatix.weparty.family.data.FamilyReviewRequest
import com.lanlatix.weparty.module.family.data.FamilyInfo
import model.MemberActionListener
import family.FamilyConfig
import familymodel.FamilyMember
import com.lanlatix.weparty.room.roomlist.RoomListPageRes
import party.activity.PartyActivityListRes
import familydata.RoomContext
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The family calls over HTTP (the paths are this project's). */
interface FamilyHttpService {
    @POST("family/season_stars")
    suspend fun seasonStars(@Query("familyId") familyId: Long): Result2<ApiResponse<List<StarItem>?>>

    @POST("family/season_config")
    suspend fun seasonConfig(): Result2<ApiResponse<RoomContext?>>

    @POST("family/season_rank")
    suspend fun seasonRank(@Body request: FamilyRankRequest): Result2<ApiResponse<FamilyRankPage?>>

    /** The families' rank of one day (request.date "yyyy-MM-dd"), optionally of one family and the first topNum. */
    @POST("family/daily_rank")
    suspend fun getDailyRank(@Body request: FamilyRankRequest): Result2<ApiResponse<FamilyRankPage?>>

    /** The families that the user's friends and followed users are in. */
    @POST("family/friend_rank")
    suspend fun getFriendFamilyRank(): Result2<ApiResponse<List<familymodel.PhotoItem>?>>

    /** The signed-in user's contribution records of the running season, newest first. */
    @POST("family/season_contribute_score")
    suspend fun seasonContributeScore(): Result2<ApiResponse<List<MemberActionListener>?>>

    @POST("family/info")
    suspend fun getFamilyInfo(@Query("familyId") familyId: Long, @Query("ids") ids: List<Int>): Result2<ApiResponse<FamilyInfo?>>

    @POST("family/user_family")
    suspend fun getUserFamilyInfo(@Query("userId") userId: Long): Result2<ApiResponse<FamilyInfo?>>

    /** Joining answers the family, or null data when the join waits for the owner's review. */
    @POST("family/join_or_leave")
    suspend fun joinOrLeaveFamily(@Body request: FamilyJoinOrLeaveRequest): Result2<ApiResponse<FamilyInfo?>>

    @POST("family/review")
    suspend fun reviewFamily(@Body familyReviewRequest: FamilyReviewRequest): Result2<ApiResponse<Any?>>

    @POST("family/create")
    suspend fun createFamily(@Body request: FamilyEditRequest): Result2<ApiResponse<FamilyInfo?>>

    @POST("family/update")
    suspend fun updateFamily(@Body request: FamilyEditRequest): Result2<ApiResponse<FamilyInfo?>>

    @POST("family/apply_unhandled_num")
    suspend fun getApplyJoinFamilyUnHandleNum(): Result2<ApiResponse<Int?>>

    /** The applications to join the user's family, page from 1. */
    @POST("family/apply_records")
    suspend fun getApplyJoinRecords(@Query("page") page: Int): Result2<ApiResponse<FamilyJoinApplyPage?>>

    @POST("family/remove_member")
    suspend fun removeMember(@Query("uid") uid: Long): Result2<ApiResponse<Any?>>

    /** The rooms of one family. */
    @POST("room/family_list")
    suspend fun getFamilyRooms(@Query("familyId") familyId: Long): Result2<ApiResponse<RoomListPageRes?>>

    @POST("family/contribution_list")
    suspend fun getFamilyContributionList(): Result2<ApiResponse<List<FamilyMember>?>>

    @POST("family/config")
    suspend fun getFamilyConfig(): Result2<ApiResponse<FamilyConfig?>>

    @POST("family/activity")
    suspend fun getFamilyActivity(@Query("familyId") familyId: Long): Result2<ApiResponse<PartyActivityListRes?>>
}
