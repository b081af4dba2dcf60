/*
 * Store data access where each call returns LiveData: gift goods grouped under string keys,
 * purchases, operations on owned goods with or without a quantity, and the store goods list.
 */
package store

import androidx.lifecycle.LiveData

import app.common.Result2

import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.store.data.UserGoodOpType

interface StoreRepository {
    fun refreshStore()

    fun getGiftGoods(targetId: Long, goodsTypeId: Long): LiveData<Result2<Map<String, List<GiftGoodsInfo>>>>

    fun buyGood(goodsId: Long, sourceType: Int, purchaseTime: Int, fromGift: Boolean? = false): LiveData<Result2<Boolean>>

    fun applyGoodOp(goodsId: Long, type: UserGoodOpType): LiveData<Result2<Boolean>>

    /**
     * Each emission carries the store type and goods type next to the result, so an observer can
     * tell which list it belongs to.
     */
    fun getStoreGoods(): LiveData<Triple<StoreType, StoreGoodType, Result2<List<StoreGoodsInfo>>>>

    fun applyGoodOpWithCount(goodsId: Long, type: UserGoodOpType, quantity: Int): LiveData<Result2<Boolean>>
}
