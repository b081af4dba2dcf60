package remote

import app.common.Result2
import app.gift.model.GetUserGiftWallRes
import app.socket.ApiResponse
import com.lanlatix.weparty.gift.data.CustomGiftRequest
import com.lanlatix.weparty.gift.data.GiftIdRequest
import com.lanlatix.weparty.gift.data.GiftListRes
import com.lanlatix.weparty.gift.data.GiftRecord
import com.lanlatix.weparty.gift.data.GiftUserRequest
import com.lanlatix.weparty.gift.data.GiftVersionListRequest
import com.lanlatix.weparty.gift.data.GrabGiftTreasureResponse
import com.lanlatix.weparty.gift.data.GrabPacketRequest
import com.lanlatix.weparty.gift.data.GrabRecordRequest
import com.lanlatix.weparty.gift.data.RoomPacketsRequest
import com.lanlatix.weparty.gift.data.RoomPacketsRes
import com.lanlatix.weparty.module.gift.data.GrabGiftTreasureRes
import com.lanlatix.weparty.gift.data.SendGiftRequest
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The gift calls of the server (HTTP): the gift list by version, single gifts, the custom and free gift configs,
 * sending a gift, a user's received gifts and custom gift uploads.
 */
interface GiftHttpService {

    /** The gift catalogue, each gift at its version (the request names the versions the app holds). */
    @POST("gift/list")
    suspend fun getGiftList(@Body request: GiftVersionListRequest): Result2<ApiResponse<GiftListRes>>

    @POST("gift/info")
    suspend fun getGift(@Query("giftId") giftId: Long): Result2<ApiResponse<GiftInfo>>

    @POST("gift/infos")
    suspend fun getGifts(@Body giftIds: Set<Long>): Result2<ApiResponse<List<GiftInfo>>>

    @POST("gift/detail")
    suspend fun fetchGiftDetail(@Body request: GiftIdRequest): Result2<ApiResponse<Any>>

    @POST("gift/user_gift")
    suspend fun fetchUserGift(@Body request: GiftUserRequest): Result2<ApiResponse<Any>>

    @POST("gift/custom_config")
    suspend fun getCustomGiftConfig(): Result2<ApiResponse<CustomGiftConfig>>

    @POST("gift/free_gift")
    suspend fun getFreeGiftInfo(): Result2<ApiResponse<GiftInfo>>

    /** Sends a gift to the receivers in a room; the coins are taken from the sender. */
    @POST("gift/send")
    suspend fun sendGift(@Body request: SendGiftRequest): Result2<ApiResponse<Any>>

    @POST("gift/custom_upload")
    suspend fun uploadCustomGift(@Body request: CustomGiftRequest): Result2<ApiResponse<Any>>

    @POST("gift/custom_renew")
    suspend fun renewCustomGift(@Query("time") time: Long, @Query("resourceId") resourceId: Long): Result2<ApiResponse<Any>>

    @POST("gift/custom_buy_update")
    suspend fun buyUpdateCustomGiftNum(@Query("resourceId") resourceId: Long): Result2<ApiResponse<Any>>

    /** The gifts a user has received. */
    @POST("gift/user_gifts")
    suspend fun getUserGifts(@Query("uid") uid: Long): Result2<ApiResponse<GiftRecord>>

    /** A user's gift wall (module GiftModule): each gift received and its count. */
    @POST("gift/user_gift_wall")
    suspend fun getUserGiftWall(@Query("uid") uid: Long): Result2<ApiResponse<GetUserGiftWallRes>>

    /** The grabs of a gift treasure packet. */
    @POST("gift/treasure/grab_records")
    suspend fun getGrabRecord(@Body request: GrabRecordRequest): Result2<ApiResponse<GrabGiftTreasureResponse>>

    /** Grabs from a gift treasure packet. */
    @POST("gift/treasure/grab")
    suspend fun grabPacket(@Body request: GrabPacketRequest): Result2<ApiResponse<GrabGiftTreasureRes>>

    /** The gift treasure packets open in the user's room. */
    @POST("gift/treasure/room_packets")
    suspend fun getRoomPackets(@Body request: RoomPacketsRequest): Result2<ApiResponse<RoomPacketsRes>>
}
