/*
 * Declares the store's server calls as suspend functions, so they run inside a coroutine. Each
 * returns a Resource holding either a failure or the server's ApiResponse with its typed payload,
 * so the outcome of the call and the response body are separate layers.
 */
package com.lanlatix.weparty.store.manager

import app.socket.ApiResponse
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import resource.Resource
import store.goods.BuyGoodIdReq
import store.goods.GetUserGoodsListRes
import store.goods.GiftGoodReq
import store.goods.UserGoodIdInfoRes

/**
 * The store calls as StoreViewModel and StoreServiceImpl make them (StoreManager's overrides).
 */
interface StoreManager2 {
    suspend fun getGoodIdInfo(goodId: Long): Resource<ApiResponse<GoodIdInfo>>

    suspend fun getStoreGoodList(type: StoreGoodType, platform: StoreType): Resource<ApiResponse<List<StoreGoodsInfo>>>

    suspend fun getUserGoodIdInfo(goodsId: Long): Resource<ApiResponse<UserGoodIdInfoRes>>

    suspend fun purchaseGood(goodId: Long): Resource<ApiResponse<Any>>

    suspend fun useGood(goodId: Long, type: UserGoodOpType): Resource<ApiResponse<Any>>

    /**
     * goodId is the only nullable argument among these calls.
     */
    suspend fun getUserGoodList(goodId: Long?): Resource<ApiResponse<GetUserGoodsListRes>>

    /**
     * Paged by page and pageSize. The answer groups gift goods under string keys.
     */
    suspend fun getGiftGoodsInWindow(page: Long, pageSize: Long): Resource<ApiResponse<Map<String, List<GiftGoodsInfo>>>>

    suspend fun getGiftGoods(goodId: Long): Resource<ApiResponse<List<GiftGoodsInfo>>>

    /**
     * The goodId parameter here is a GiftGoodReq request, not an id. buyGoodId below takes a
     * BuyGoodIdReq the same way.
     */
    suspend fun giftGood(goodId: GiftGoodReq): Resource<ApiResponse<Any>>

    suspend fun buyGoodId(goodId: BuyGoodIdReq): Resource<ApiResponse<Any>>
}
