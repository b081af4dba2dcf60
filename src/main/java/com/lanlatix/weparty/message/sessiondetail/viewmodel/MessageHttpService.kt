package com.lanlatix.weparty.message.sessiondetail.viewmodel

import app.chat.message.ActivityRewardInfo
import app.chat.message.CommonMessageData
import app.chat.message.CustomerInfo
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.message.sessiondetail.PullMsgHistoryRes
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The message calls of the server, over HTTP: the common (system) messages of one type a page at a time, marking
 * them read, the count of those not read, and the activity rewards given. The paths are this project's (the code names none).
 */
interface MessageHttpService {

    /** One page (from 1) of the user's common messages of [type] (CommonMessageType), newest first. */
    @POST("message/common/list")
    suspend fun getCommonMessageList(
        @Query("type") type: Int, @Query("page") page: Int, @Query("size") size: Int
    ): Result2<ApiResponse<List<CommonMessageData>?>>

    /** Sets the status (1: read) of the user's common messages of [type] with the given ids (comma separated). */
    @POST("message/common/update_status")
    suspend fun batchUpdateCommonMessageStatus(
        @Query("ids") ids: String, @Query("type") type: Int, @Query("status") status: Int
    ): Result2<ApiResponse<Any?>>

    /** The activity rewards the user was given, newest first. */
    @POST("message/activity_reward/list")
    suspend fun getActivityRewardList(): Result2<ApiResponse<List<ActivityRewardInfo>?>>

    /** How many of the user's common messages are not read. */
    @POST("message/common/unread_count")
    suspend fun getCommonMessageUnreadCount(): Result2<ApiResponse<Int?>>

    /** Which of the users (uids comma separated) are customer-service accounts: uid -> flag. */
    @POST("message/customer_service/check")
    suspend fun queryCustomerService(@Query("uids") uids: String): Result2<ApiResponse<Map<Long, Boolean>?>>

    /** The customer-service account and whether it is online (none: no data). */
    @POST("message/customer_service/config")
    suspend fun getCustomerConfig(): Result2<ApiResponse<CustomerInfo?>>

    /** The messages between the two users (uids comma separated), oldest first. */
    @POST("message/session/messages")
    suspend fun getSessionMessages(@Query("uids") uids: String): Result2<ApiResponse<PullMsgHistoryRes?>>
}
