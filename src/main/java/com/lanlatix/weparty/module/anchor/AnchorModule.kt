/*
 * Exposes the anchor feature as one object that implements IAnchorService itself. It forwards
 * refresh and observeAnchorState to getService(), which BaseDynamicModule provides for the feature
 * named "anchor". It also hands out the activity-scoped AnchorViewModel directly.
 */
package com.lanlatix.weparty.module.anchor

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import anchor.AnchorRepository
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.anchor.viewmodel.AnchorViewModel

object AnchorModule : BaseDynamicModule<IAnchorService>(IAnchorService::class), IAnchorService {
    override fun refresh() {
        getService().refresh()
    }

    override fun getFeatureName(): String = "anchor"

    /**
     * Its refresh does nothing and its other two methods return null, so calls forwarded to it
     * give null rather than a repository.
     */
    override fun emptyService(): IAnchorService = object : IAnchorService {
        override fun refresh() {}

        override fun getService(): IAnchorService? = null

        override fun observeAnchorState(owner: LifecycleOwner): AnchorRepository? = null
    }

    override fun observeAnchorState(owner: LifecycleOwner): AnchorRepository? {
        return getService().observeAnchorState(owner)
    }

    /** The anchor-message view model of the fragment's activity (one for the screens of that activity). */
    fun getAnchorViewModel(fragment: Fragment): AnchorViewModel? =
        ViewModelProvider(fragment.requireActivity())[AnchorViewModel::class.java]
}
