/*
 * Singleton front for the "visitors" feature. BaseDynamicModule is built with the interface class,
 * and getVisitors forwards its call unchanged to the instance that getService() returns.
 */
package com.lanlatix.weparty.module.visitors

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import landalin.VisitRepository

object VisitorsModule : BaseDynamicModule<IVisitorsService>(IVisitorsService::class),
    IVisitorsService {

    override fun getFeatureName(): String = "visitors"

    override fun emptyService(): IVisitorsService {
        // This stub answers null to both of its members, so a caller that gets it receives no
        // service and no repository.
        return object : IVisitorsService {
            override fun getService(): IVisitorsService? {
                return null
            }

            override fun getVisitors(owner: LifecycleOwner): VisitRepository? {
                return null
            }
        }
    }

    override fun getVisitors(owner: LifecycleOwner): VisitRepository? {
        return getService()!!.getVisitors(owner)
    }
}
