/*
 * A singleton that implements IBrileLioService by forwarding every call to the instance returned
 * by getService() from BaseDynamicModule. Callers use BrileLioModule directly and never hold the
 * underlying service. The object also supplies the feature name "brilelio" and, through
 * emptyService(), a no-op implementation. In that no-op, queries answer null, zero or false and
 * actions do nothing. The forwarders add no logic of their own, so any result comes entirely from
 * whichever service getService() yields.
 */
package com.lanlatix.weparty.module.brilelio

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.brilelio.BrileLioSource
import app.brilelio.data.BrileLioLevelConfig
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.brilelio.data.BrileLioData

object BrileLioModule : BaseDynamicModule<IBrileLioService>(IBrileLioService::class), IBrileLioService {
    override fun getFeatureName(): String = "brilelio"

    // No-op implementation
    override fun emptyService(): IBrileLioService = object : IBrileLioService{
        // The no-op wraps no inner service, so its own getService() answers null.
        override fun getService(): IBrileLioService? {
            return null
        }

        override fun updateGuardRecord(roomId: Long, id: Long) {
        }

        // A remaining time of zero, together with isGuardOpen and hasGuard being false, makes the
        // no-op look like a closed, inactive feature.
        override fun getRemainTime(roomId: Long): Long {
            return 0
        }

        override fun init() {
        }

        override fun getGuardLevelInfo(level: Int): BrileLioLevelConfig? {
            return null
        }

        override fun isGuardOpen(): Boolean {
            return false
        }

        // Answering false reports the load as not successful without doing any work.
        override suspend fun loadConfig(refresh: Boolean): Boolean {
            return false
        }

        override fun showGuardDialog(fm: FragmentManager, brileLio: BrileLioData) {
        }

        override fun showResultDialog(fm: FragmentManager, brileLio: BrileLioData) {
        }

        override fun observeStatus(owner: LifecycleOwner): BrileLioSource? {
            return null
        }

        override fun hasGuard(): Boolean {
           return false
        }

    }

    /**
     * Each override below passes its arguments through unchanged and returns the delegate's result
     * as is.
     */
    override fun updateGuardRecord(roomId: Long, id: Long) {
        getService().updateGuardRecord(roomId,id)
    }

    override fun getRemainTime(roomId: Long): Long {
        return getService().getRemainTime(roomId)
    }

    override fun init() {
        getService().init()
    }

    override fun getGuardLevelInfo(level: Int): BrileLioLevelConfig? {
       return getService().getGuardLevelInfo(level)
    }

    override fun isGuardOpen(): Boolean {
        return getService().isGuardOpen()
    }

    /**
     * Because Kotlin overrides inherit the interface's default arguments, calling
     * BrileLioModule.loadConfig() with no argument passes refresh = true.
     */
    override suspend fun loadConfig(refresh: Boolean): Boolean {
        return getService().loadConfig(refresh)
    }

    override fun showGuardDialog(fm: FragmentManager, brileLio: BrileLioData) {
       getService().showGuardDialog(fm, brileLio)
    }

    override fun showResultDialog(fm: FragmentManager, brileLio: BrileLioData) {
         getService().showResultDialog(fm, brileLio)
    }

    override fun observeStatus(owner: LifecycleOwner): BrileLioSource? {
        return getService().observeStatus(owner)
    }

    override fun hasGuard(): Boolean {
        return getService().hasGuard()
    }
}
