/*
 * Implements the betting PK service with inert answers: lookups return null, isPkEnabled returns
 * false, and the other calls do nothing.
 */
package com.lanlatix.weparty.module.bettingpk

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import pk.evtator.PkInfoSource
import pk.prirarel.PkBettingView

internal class EmptyBettingPKService : IBettingPKService {

    /**
     * Returns null rather than itself, so this object exposes no inner service.
     */
    override fun getService(): IBettingPKService? {
        return null
    }

    override fun initialize() {
        // No-op
    }

    override fun getPkState(owner: LifecycleOwner): PkInfoSource? {
        return null
    }

    override suspend fun syncPkData() {
        // No-op
    }

    override fun showPkDialog(fm: FragmentManager, ownerUid: Long?, otherUid: Long?) {
        // No-op
    }

    override fun createPkEntry(context: Context): PkBettingView? {
        return null
    }

    override fun isPkEnabled(): Boolean {
        return false
    }
}
