/*
 * Gives the headline feature a singleton entry point that is itself an IHeadlineService. Calls go
 * to the service that BaseDynamicModule's getService() returns, and emptyService supplies a stub
 * whose methods all return null.
 */
package com.lanlatix.weparty.module.headline

import androidx.lifecycle.LifecycleOwner
import app.level.mvvm.LiveDataProvider
import com.lanlatix.frame.aab.BaseDynamicModule

object HeadlineModule : BaseDynamicModule<IHeadlineService>(IHeadlineService::class), IHeadlineService {

    override fun getFeatureName(): String {
        return "headline"
    }

    /** Placeholder used while the dynamic feature is not available. */
    override fun emptyService(): IHeadlineService {
        return object : IHeadlineService {
            override fun getService(): IHeadlineService? {
                return null
            }

            override fun observeHeadlineOp(owner: LifecycleOwner): LiveDataProvider? {
                return null
            }
        }
    }

    override fun observeHeadlineOp(owner: LifecycleOwner): LiveDataProvider? {
        // installIfNeeded runs before the call is forwarded. LevelModule's forwarding methods call
        // getService() directly and skip this step.
        installIfNeeded()
        return getService().observeHeadlineOp(owner)
    }
}
