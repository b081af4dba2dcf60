/*
 * Contract for the headline feature: a ServiceHolder plus one observer tied to a lifecycle, whose
 * result may be null.
 */
package com.lanlatix.weparty.module.headline

import androidx.lifecycle.LifecycleOwner
import app.level.mvvm.LiveDataProvider
import com.lanlatix.frame.aab.ServiceHolder

interface IHeadlineService : ServiceHolder<IHeadlineService> {
    fun observeHeadlineOp(owner: LifecycleOwner): LiveDataProvider?
}
