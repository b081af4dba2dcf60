package service

import api.Payload
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.module.profile.data.GetUserInRoomRes
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.data.ReportPhoneModelReq
import com.lanlatix.weparty.profile.data.UserInfoRes
import app.common.Result2
import user.label.SetUserLabelReq
import user.label.UserLabelsRes

/**
 * The profile calls of the server, sent over the socket by uri: users' info by uid, sid or good/short id, their
 * in-room status and tags, and the phone model report; the socket answers a Result2. attrs: the UserAttr values to fill (null: the basic ones).
 */
interface ProfileHttpService {

    @Uri("USER_GET_INFO")
    suspend fun getUserInfo(@Payload("uid") uid: Long, @Payload("attrs") attrs: List<Int>?): Result2<ApiResponse<UserInfo?>>

    @Uri("USER_BATCH_GET_INFO")
    suspend fun batchGetUserInfo(@Payload("uids") uids: List<Long>, @Payload("attrs") attrs: List<Int>?): Result2<ApiResponse<List<UserInfoRes>?>>

    @Uri("USER_GET_INFO_BY_SIDS")
    suspend fun getUsersInfoBySids(@Payload("sids") sids: List<Long>, @Payload("attrs") attrs: List<Int>?): Result2<ApiResponse<List<UserInfoRes>?>>

    @Uri("USER_GET_INFO_BY_GOOD_ID")
    suspend fun getUserInfoByGoodOrShortId(@Payload("id") goodOrShortId: Long): Result2<ApiResponse<UserInfo?>>

    @Uri("USER_REPORT_PHONE_MODEL")
    suspend fun reportPhoneModel(@Payload request: ReportPhoneModelReq): Result2<ApiResponse<Any?>>

    @Uri("USER_GET_IN_ROOM_STATUS")
    suspend fun getUsersInRoomStatus(@Payload("uids") uids: List<Long>): Result2<ApiResponse<GetUserInRoomRes?>>

    @Uri("USER_GET_TAGS")
    suspend fun getUserTags(@Payload("uid") uid: Long): Result2<ApiResponse<UserLabelsRes?>>

    /** Sets the caller's chosen labels by label class; answers the classes as they are then. */
    @Uri("USER_SET_TAGS")
    suspend fun setUserTags(@Payload request: SetUserLabelReq): Result2<ApiResponse<UserLabelsRes?>>
}
