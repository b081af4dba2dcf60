/*
 * Declares the contract shared by BrileLioModule and its no-op fallback: room-scoped guard records
 * and timers, level config lookup, config loading, dialog display and status observation. It
 * extends ServiceHolder, so an implementation also exposes getService().
 */
package com.lanlatix.weparty.module.brilelio

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.brilelio.BrileLioSource
import app.brilelio.data.BrileLioLevelConfig
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.brilelio.data.BrileLioData

interface IBrileLioService : ServiceHolder<IBrileLioService>{

    fun updateGuardRecord(roomId: Long, id: Long)

    fun getRemainTime(roomId: Long): Long

    fun init()

    fun getGuardLevelInfo(level: Int): BrileLioLevelConfig?

    fun isGuardOpen(): Boolean

    /**
     * Callers that omit refresh get true, and overriding implementations inherit this default.
     */
    suspend fun loadConfig(refresh: Boolean = true): Boolean

    fun showGuardDialog(fm: FragmentManager, brileLio: BrileLioData)

    fun showResultDialog(fm: FragmentManager, brileLio: BrileLioData)

    fun observeStatus(owner: LifecycleOwner): BrileLioSource?

    fun hasGuard(): Boolean
}
