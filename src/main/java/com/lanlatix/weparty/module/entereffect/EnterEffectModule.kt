/*
 * Singleton that forwards enter-effect calls to a dynamically provided IEnterEffectService, and
 * each call runs installIfNeeded before getService.
 */
package com.lanlatix.weparty.module.entereffect

import androidx.lifecycle.LifecycleOwner
import app.download.TaskRepository
import com.lanlatix.frame.aab.BaseDynamicModule

object EnterEffectModule : BaseDynamicModule<IEnterEffectService>(IEnterEffectService::class), IEnterEffectService {
    override fun getFeatureName(): String = "entereffect"

    /**
     * The fallback implementation does nothing: releaseEffects is a no-op, and observeEffects and
     * getService return null.
     */
    override fun emptyService(): IEnterEffectService = object : IEnterEffectService {
        override fun getService(): IEnterEffectService? = null

        override fun releaseEffects() {}

        override fun observeEffects(owner: LifecycleOwner): TaskRepository? = null
    }

    override fun releaseEffects() {
        installIfNeeded()
        getService().releaseEffects()
    }

    override fun observeEffects(owner: LifecycleOwner): TaskRepository? {
        installIfNeeded()
        return getService().observeEffects(owner)
    }
}
