/*
 * Fetches a gift's details through GiftModule inside viewModelScope and hands the result to the
 * caller through a new MutableEventLiveData.
 */
package com.lanlatix.weparty.room.gift.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.GiftInfo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import resource.Resource

class GiftInfoViewModel : BaseViewModel() {

    /**
     * Each call makes its own LiveData and dispatches one value to it. The value is null when the
     * id is null or zero, or when the result is not Resource.Success; otherwise it is the fetched
     * data.
     */
    fun getGiftInfo(giftId: Long?): LiveData<GiftInfo?> {
        val liveData = MutableEventLiveData<GiftInfo?>()
        viewModelScope.launch {
            if (giftId == null) {
                dispatchValue(liveData, null)
                return@launch
            }
            if (giftId == 0L) {
                dispatchValue(liveData, null)
                return@launch
            }
            // fetch gift info
            val ret = GiftModule.getGiftInfo(giftId)
            if (ret is Resource.Success) {
                dispatchValue(liveData, ret.data)
            } else {
                dispatchValue(liveData, null)
            }
        }
        return liveData
    }

}
