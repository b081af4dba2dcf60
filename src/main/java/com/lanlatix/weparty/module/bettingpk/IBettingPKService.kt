/*
 * Declares the betting PK operations that the module object forwards and both service
 * implementations provide, including a suspending data sync.
 */
package com.lanlatix.weparty.module.bettingpk

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import pk.evtator.PkInfoSource
import pk.prirarel.PkBettingView

interface IBettingPKService : ServiceHolder<IBettingPKService> {

    fun initialize()

    fun getPkState(owner: LifecycleOwner): PkInfoSource?

    suspend fun syncPkData()

    /**
     * Both uids are nullable, so callers may open the dialog without knowing either side.
     */
    fun showPkDialog(fm: FragmentManager, ownerUid: Long?, otherUid: Long?)

    fun createPkEntry(context: Context): PkBettingView?

    fun isPkEnabled(): Boolean
}
