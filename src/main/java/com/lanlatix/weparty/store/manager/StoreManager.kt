/*
 * Implements StoreManager2 as a thin pass-through to StoreHttpService. Each method makes one
 * service call and converts the reply with toResource, so callers get Resource-wrapped ApiResponse
 * values. Enum-like parameters are sent as their raw type codes. Apart from the lazily obtained
 * service, the class holds no state, so calls are independent and may come in any order.
 */
package com.lanlatix.weparty.store.manager

import app.socket.ApiResponse
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import resource.Resource
import resource.toResource
import storeapi.StoreHttpService
import store.goods.GetUserGoodsListRes as GoodDetail
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo as GoodItem
import store.goods.BuyGoodIdReq as StoreGoodReq
import store.goods.GiftGoodReq as StoreGoodUpdateReq
import store.goods.UserGoodIdInfoRes

class StoreManager : StoreManager2 {
    /**
     * The service is resolved on first use, so App.instance and its network service must already
     * exist by then. Kotlin's default lazy synchronizes this first initialization.
     */
    private val storeHttpService: StoreHttpService by lazy { App.instance.getNetworkService().getService(StoreHttpService::class.java) }

    override suspend fun getGoodIdInfo(goodId: Long): Resource<ApiResponse<GoodIdInfo>> {
        return storeHttpService.getGoodIdInfo(goodId).toResource()
    }

    override suspend fun getStoreGoodList(type: StoreGoodType, platform: StoreType): Resource<ApiResponse<List<StoreGoodsInfo>>> {
        // Both the goods type and the platform are sent as their numeric type codes, not as enum
        // names.
        return storeHttpService.getStoreGoods(type.type, platform.type).toResource()
    }

    override suspend fun getUserGoodIdInfo(goodsId: Long): Resource<ApiResponse<UserGoodIdInfoRes>> {
        return storeHttpService.getUserGoodIdInfo(goodsId).toResource()
    }

    override suspend fun purchaseGood(goodId: Long): Resource<ApiResponse<Any>> {
        return storeHttpService.submitGoodId(goodId).toResource()
    }

    override suspend fun useGood(goodId: Long, type: UserGoodOpType): Resource<ApiResponse<Any>> {
        // The operation kind goes to the server only as its type code.
        return storeHttpService.operateUserGood(goodId, type.type).toResource()
    }

    override suspend fun getUserGoodList(goodId: Long?): Resource<ApiResponse<GoodDetail>> {
        // A null goodId is passed through to the service unchanged.
        return storeHttpService.getGoodDetail(goodId).toResource()
    }

    override suspend fun getGiftGoodsInWindow(
        page: Long,
        pageSize: Long
    ): Resource<ApiResponse<Map<String, List<GoodItem>>>> {
        // The result groups items under string keys, one page at a time, with page and pageSize
        // forwarded as given.
        return storeHttpService.getGroupedGoodItems(page, pageSize).toResource()
    }

    override suspend fun getGiftGoods(goodId: Long): Resource<ApiResponse<List<GoodItem>>> {
        return storeHttpService.getGoodItems(goodId).toResource()
    }

    override suspend fun giftGood(goodId: StoreGoodUpdateReq): Resource<ApiResponse<Any>> {
        return storeHttpService.submitGoodUpdateReq(goodId).toResource()
    }

    override suspend fun buyGoodId(goodId: StoreGoodReq): Resource<ApiResponse<Any>> {
        return storeHttpService.submitGoodReq(goodId).toResource()
    }
}
