package storeapi

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import store.goods.BuyGoodIdReq
import store.goods.GetUserGoodsListRes
import store.goods.GiftGoodReq
import store.goods.UserGoodIdInfoRes

/**
 * The store calls of the server (StoreManager's), over HTTP; the paths are this project's (the code names none).
 */
interface StoreHttpService {

    /** The prices of one custom ID. */
    @POST("store/good_id_info")
    suspend fun getGoodIdInfo(@Query("goodId") goodId: Long): Result2<ApiResponse<GoodIdInfo>>

    /** The goods of one type in the normal or the couple store. */
    @POST("store/goods")
    suspend fun getStoreGoods(@Query("goodsType") type: Int, @Query("storeType") platform: Int): Result2<ApiResponse<List<StoreGoodsInfo>>>

    /** The custom ID a user holds. */
    @POST("store/user_good_id")
    suspend fun getUserGoodIdInfo(@Query("uid") uid: Long): Result2<ApiResponse<UserGoodIdInfoRes>>

    /** Buys one good with the caller's coins. */
    @POST("store/purchase")
    suspend fun submitGoodId(@Query("goodsId") goodId: Long): Result2<ApiResponse<Any>>

    /** Uses a good the caller holds, or stops using it. */
    @POST("store/use")
    suspend fun operateUserGood(@Query("goodsId") goodId: Long, @Query("opType") type: Int): Result2<ApiResponse<Any>>

    /** The goods a user holds (the caller's when uid is null). */
    @POST("store/user_goods")
    suspend fun getGoodDetail(@Query("uid") uid: Long?): Result2<ApiResponse<GetUserGoodsListRes>>

    /** The goods that can be given with a gift, grouped, for a user and the user's couple. */
    @POST("store/gift_goods_window")
    suspend fun getGroupedGoodItems(@Query("uid") uid: Long, @Query("coupleUid") coupleUid: Long): Result2<ApiResponse<Map<String, List<GiftGoodsInfo>>>>

    /** The goods that go with one gift content type. */
    @POST("store/gift_goods")
    suspend fun getGoodItems(@Query("contentType") contentType: Long): Result2<ApiResponse<List<GiftGoodsInfo>>>

    /** Gives a good to another user. */
    @POST("store/gift_good")
    suspend fun submitGoodUpdateReq(@Body request: GiftGoodReq): Result2<ApiResponse<Any>>

    /** Buys a custom ID at one of its prices. */
    @POST("store/buy_good_id")
    suspend fun submitGoodReq(@Body request: BuyGoodIdReq): Result2<ApiResponse<Any>>
}
