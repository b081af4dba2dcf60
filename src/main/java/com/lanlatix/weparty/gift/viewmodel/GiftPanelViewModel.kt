/*
 * Supplies the gift panel's tabs. Each call to getAvailableGiftTypes creates a new event LiveData
 * and returns it at once. A coroutine on getScope then sends a fixed list of six page types.
 * Observers receive the list asynchronously, not at return time.
 */
package com.lanlatix.weparty.gift.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.gift.data.GiftPageType
import kotlinx.coroutines.launch

/**
 * 礼物面板的ViewModel
 */
internal class GiftPanelViewModel : BaseViewModel() {
    // 获取可用的礼物Tab
    fun getAvailableGiftTypes(): LiveData<List<GiftPageType>> {
        val liveData = MutableEventLiveData<List<GiftPageType>>()
        getScope.launch {
            val giftPageTypes = arrayListOf(
                GiftPageType.NORMAL,
                GiftPageType.VIP,
                GiftPageType.EXCLUSIVE,
                GiftPageType.CUSTOMIZE,
                GiftPageType.FLAG,
                GiftPageType.BACKPACK
            )
            liveData.send(giftPageTypes)
        }
        return liveData
    }
}
