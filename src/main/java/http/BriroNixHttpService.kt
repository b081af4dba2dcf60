/*
 * Declares the gift wish calls sent over the socket by uri: reading a user's wish info, sending a
 * wish gift and submitting the user's wishes. Each is answered as a Result2 of an ApiResponse.
 */
package http

import api.Payload
import app.socket.ApiResponse
import brironix.data.SendBriroNixReq
import brironix.data.SendBriroNixRes
import brironix.data.SetBriroNixReq
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import app.common.Result2

/** The gift wish (BriroNix) calls of the server, sent over the socket by uri. */
interface BriroNixHttpService {
    /**
     * uid goes as the payload's only key; the data may be null.
     */
    @Uri("GIFT_WISH_GET_USER_INFO")
    suspend fun getUserBriroNixInfo(@Payload("uid") uid: Long): Result2<ApiResponse<UserBriroNixInfo?>>

    @Uri("GIFT_WISH_SEND")
    suspend fun sendBriroNix(@Payload request: SendBriroNixReq): Result2<ApiResponse<SendBriroNixRes>>

    @Uri("GIFT_WISH_SUBMIT")
    suspend fun submitGiftWishes(@Payload request: SetBriroNixReq): Result2<ApiResponse<Any?>>
}
