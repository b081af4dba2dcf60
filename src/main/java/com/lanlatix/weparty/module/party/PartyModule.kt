/*
 * Registers the "party" dynamic feature and forwards activityStatusSource to whatever getService
 * returns.
 */
package com.lanlatix.weparty.module.party

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import partystatus.PartyActivityStatusSource

object  PartyModule : BaseDynamicModule<IPartyService>(IPartyService::class), IPartyService {

    override fun getFeatureName(): String {
        return "party"
    }

    /**
     * This fallback returns null from both getService and activityStatusSource, so callers must
     * handle a missing source.
     */
    override fun emptyService(): IPartyService = object : IPartyService {

        override fun getService(): IPartyService? {
            return null
        }

        override fun activityStatusSource(owner: LifecycleOwner): PartyActivityStatusSource? {
            return null
        }

    }

    override fun activityStatusSource(owner: LifecycleOwner): PartyActivityStatusSource? {
        return getService().activityStatusSource(owner)
    }

}
