/*
 * Declares the backpack commands sent over the socket. Each suspend method names its command with
 * Uri and its body with Payload. Each returns a Result2 that wraps the server's ApiResponse.
 */
package backpackapi

import api.Payload
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.backpack.GiftGoodIdRequest
import com.lanlatix.weparty.backpack.GiftSendRequest
import com.lanlatix.weparty.backpack.UserPackageGiftRequest
import com.lanlatix.weparty.module.backpack.GiftGoodId
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import app.common.Result2

/** The backpack calls of the server, sent over the socket by uri (BackpackManager's); the socket answers a Result2. */
interface BackpackHttpService {

    /**
     * scene is the only payload field, under the name "scene", and it may be null.
     */
    @Uri("BACKPACK_GET_USER_PACKAGES")
    suspend fun getUserPackages(@Payload("scene") scene: Long?): Result2<ApiResponse<List<UserPackageInfo>>>

    @Uri("BACKPACK_OPERATE_GIFT_GOOD_ID")
    suspend fun operateGiftGoodId(@Payload request: GiftGoodIdRequest): Result2<ApiResponse<Any>>

    @Uri("BACKPACK_SEND_PACKAGE")
    suspend fun sendPackageGift(@Payload request: UserPackageGiftRequest): Result2<ApiResponse<Any>>

    @Uri("BACKPACK_SEND_GIFT")
    suspend fun sendGift(@Payload request: GiftSendRequest): Result2<ApiResponse<Any>>

    /**
     * Defaults to an empty map, so a caller can send the check with no fields.
     */
    @Uri("BACKPACK_CHECK_GIFT_GOOD_ID")
    suspend fun checkGiftBackpack(@Payload request: Map<String, Any> = emptyMap()): Result2<ApiResponse<GiftGoodId?>>
}
