package com.lanlatix.weparty.store.manager

import app.socket.ApiResponse
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import resource.Resource as Resource2
import storeapi.StoreHttpService
import storemodel.GoodDetail
import storemodel.GoodItem
import storemodel.StoreGoodReq
import storemodel.StoreGoodUpdateReq
import storemodel.UserProfileListResponse

/**
 * Thin pass-through to StoreHttpService. Each result is returned as-is, and enum arguments are
 * sent as their `type` values.
 */
class StoreManager : StoreManager2 {
    /**
     * The service is created on first use, so the app's HTTP repository must be available before
     * any call.
     */
    private val storeHttpService: StoreHttpService by lazy { App.build().httpServiceRepository().create(StoreHttpService::class.java) }

    override suspend fun getGoodIdInfo(goodId: Long): Resource2<ApiResponse<GoodIdInfo>> {
        return storeHttpService.getGoodIdInfo(goodId)
    }

    override suspend fun getStoreGoods(type: StoreGoodType, platform: StoreType): Resource2<ApiResponse<List<StoreGoodsInfo>>> {
        return storeHttpService.getStoreGoods(type.type, platform.type)
    }

    override suspend fun getUserGoodIdInfo(goodsId: Long): Resource2<ApiResponse<UserProfileListResponse>> {
        return storeHttpService.getUserGoodIdInfo(goodsId)
    }

    override suspend fun submitGoodId(goodId: Long): Resource2<ApiResponse<Any>> {
        return storeHttpService.submitGoodId(goodId)
    }

    override suspend fun operateUserGood(goodId: Long, type: UserGoodOpType): Resource2<ApiResponse<Any>> {
        return storeHttpService.operateUserGood(goodId, type.type)
    }

    /**
     * A null goodId is passed through to the service unchanged.
     */
    override suspend fun getGoodDetail(goodId: Long?): Resource2<ApiResponse<GoodDetail>> {
        return storeHttpService.getGoodDetail(goodId)
    }

    override suspend fun getGroupedGoodItems(
        page: Long,
        pageSize: Long
    ): Resource2<ApiResponse<Map<String, List<GoodItem>>>> {
        return storeHttpService.getGroupedGoodItems(page, pageSize)
    }

    override suspend fun getGoodItems(goodId: Long): Resource2<ApiResponse<List<GoodItem>>> {
        return storeHttpService.getGoodItems(goodId)
    }

    /**
     * Despite the parameter name, this sends the whole update request object.
     */
    override suspend fun submitGoodUpdateReq(goodId: StoreGoodUpdateReq): Resource2<ApiResponse<Any>> {
        return storeHttpService.submitGoodUpdateReq(goodId)
    }

    override suspend fun submitGoodReq(goodId: StoreGoodReq): Resource2<ApiResponse<Any>> {
        return storeHttpService.submitGoodReq(goodId)
    }
}
