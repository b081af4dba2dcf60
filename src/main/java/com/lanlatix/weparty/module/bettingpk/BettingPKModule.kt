/*
 * Exposes the betting PK feature as a singleton that implements its own service interface and
 * forwards every call, unchanged, to the service returned by getService() from its dynamic-module
 * base. The base receives the interface class, and the object supplies the feature name and a
 * do-nothing fallback.
 */
package com.lanlatix.weparty.module.bettingpk

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import pk.evtator.PkInfoSource
import pk.prirarel.PkBettingView

object BettingPKModule : BaseDynamicModule<IBettingPKService>(IBettingPKService::class), IBettingPKService {

    override fun getFeatureName() = "bettingpk"

    /**
     * Each call builds a new EmptyBettingPKService, whose methods ignore their arguments and
     * answer null, false or nothing.
     */
    override fun emptyService(): IBettingPKService = EmptyBettingPKService()

    override fun initialize() {
        getService().initialize()
    }

    override fun getPkState(owner: LifecycleOwner): PkInfoSource? {
        return getService().getPkState(owner)
    }

    override suspend fun syncPkData() {
        getService().syncPkData()
    }

    override fun showPkDialog(fm: FragmentManager, ownerUid: Long?, otherUid: Long?) {
        getService().showPkDialog(fm, ownerUid, otherUid)
    }

    override fun createPkEntry(context: Context): PkBettingView? {
        return getService().createPkEntry(context)
    }

    override fun isPkEnabled(): Boolean {
        return getService().isPkEnabled()
    }
}
