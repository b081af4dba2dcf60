/*
 * Contract for the party feature's service, giving a lifecycle-scoped activity status source that
 * may be null.
 */
package com.lanlatix.weparty.module.party

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import partystatus.PartyActivityStatusSource

interface IPartyService : ServiceHolder<IPartyService> {

    /**
     * 获取活动状态数据源
     */
    fun activityStatusSource(owner: LifecycleOwner) : PartyActivityStatusSource?

}
