package com.lanlatix.weparty.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import goods.GiftGoodHttpService
import kotlinx.coroutines.launch
import resource.Resource
import resource.toResource

/** A screen's gift-good calls: the couple showcase (the goods a couple gave each other). */
class GiftGoodViewModel : BaseViewModel() {

    private val service by lazy { App.instance.getNetworkService().getService(GiftGoodHttpService::class.java) }

    /** One answer per call: the goods by direction ("receive": cpUid gave uid, "send": uid gave cpUid). */
    fun getShowcase(uid: Long, cpUid: Long): LiveData<Resource<Map<String, List<GiftGoodsInfo>>>> {
        val liveData = MutableEventLiveData<Resource<Map<String, List<GiftGoodsInfo>>>>()
        viewModelScope.launch {
            val result = when (val res = service.getShowcase(uid, cpUid).toResource()) {
                is Resource.Success -> res.data.data?.let { Resource.Success(it) } ?: Resource.Failure(CommonDataNullError())
                is Resource.Failure -> res
            }
            emit(liveData, result)
        }
        return liveData
    }
}
