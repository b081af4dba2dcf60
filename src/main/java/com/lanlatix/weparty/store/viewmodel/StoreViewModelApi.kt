package com.lanlatix.weparty.store.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import resource.Resource

/**
 * The store view model's calls that other parts make (StoreViewModel's overrides).
 */
interface StoreViewModelApi {
    fun useGood(goodId: Long, opType: UserGoodOpType, goodType: Int): LiveData<Resource<Boolean>>

    fun getGiftGoodsInWindow(uid: Long, coupleUid: Long): LiveData<Resource<Map<String, List<GiftGoodsInfo>>>>
}
