package com.lanlatix.weparty.operation.brironix.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import resource.Resource

/** The gift wishes (BriroNix) of a room screen (BriroNixViewModel): wish states by uid and a user's wishes. */
interface BriroNixViewModelContract {
    val wishLiveData: LiveData<Map<Long, Int>>

    fun getUserBriroNixInfo(uid: Long, cache: Boolean): LiveData<Resource<UserBriroNixInfo?>>
}
