package com.lanlatix.weparty.store

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.weparty.store.manager.getStoreManager
import com.lanlatix.weparty.store.viewmodel.IStoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import goods.GoodsInfo
import goods.UserGoodsListData
import resource.Resource

class StoreServiceImpl : StoreService {

    override fun getStoreViewModel(owner: ViewModelStoreOwner): IStoreViewModel {
        // ViewModelProvider returns the StoreViewModel already held by owner; the factory is used
        // only when none exists yet.
        return ViewModelProvider(owner, StoreViewModelFactory()).get(StoreViewModel::class.java)
    }

    override suspend fun getGiftGoods(contentType: Long): Resource<List<GoodsInfo>> {
        return when (val result = getStoreManager().getGiftGoods(contentType)) {
            is Resource.Success -> result.data.data?.let {
                Resource.Success(it)
            } ?: Resource.Failure(CommonDataNullError())

            is Resource.Failure -> result
        }
    }

    override suspend fun getUserGoodsList(type: Long?): Resource<UserGoodsListData> {
        return when (val result = getStoreManager().getUserGoodsList(type)) {
            is Resource.Success -> result.data.data?.let {
                Resource.Success(it)
            } ?: Resource.Failure(CommonDataNullError())

            is Resource.Failure -> result
        }
    }

    override fun getService(): StoreService {
        return this
    }
}
