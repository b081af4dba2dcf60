package goods

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import retrofit2.http.POST
import retrofit2.http.Query

/** The profile's gift-good calls of the server (GiftGoodStore's), over HTTP; the paths are this project's. */
interface GiftGoodHttpService {
    /** The gift goods shared with a user (the caller's own when uid is null). */
    @POST("store/user_gift_goods")
    suspend fun getUserGoodList(@Query("uid") uid: Long?): Result2<ApiResponse<UserGoodList?>>

    /** The gift goods a user holds. */
    @POST("store/gift_goods_of_user")
    suspend fun getGoodList(@Query("uid") uid: Long): Result2<ApiResponse<List<GiftGoodsInfo>?>>

    /** The goods a couple gave each other: "receive" (cpUid gave uid) and "send" (uid gave cpUid). */
    @POST("store/couple_showcase")
    suspend fun getShowcase(@Query("uid") uid: Long, @Query("cpUid") cpUid: Long): Result2<ApiResponse<Map<String, List<GiftGoodsInfo>>?>>
}
