/*
 * Exposes the couple notices as LiveData, a refresh of a user's intimacy by optional type and a
 * status, and a user's couple as LiveData wrapped in a Resource.
 */
package com.lanlatix.weparty.couple.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.couple.data.CoupleInfo
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.module.couple.data.IntimacyOnMicNotify as CoupleNotify
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import resource.Resource

/** What the couple screens ask of the couple view model. */
interface ICoupleViewModel {
    val notifyLiveData: LiveData<CoupleNotify>

    fun refreshIntimacyInfo(uid: Long, type: CoupleType? = null, status: IntimacyStatus)

    fun getCp(uid: Long): LiveData<Resource<CoupleInfo>>
}
