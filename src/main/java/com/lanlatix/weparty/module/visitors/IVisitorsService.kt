/*
 * Contract for a loadable feature that hands out a visit repository for each lifecycle owner.
 */
package com.lanlatix.weparty.module.visitors

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import landalin.VisitRepository

interface IVisitorsService : ServiceHolder<IVisitorsService>{

    fun getVisitors(owner: LifecycleOwner) : VisitRepository?
}
