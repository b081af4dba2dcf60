/*
 * Contract for releasing enter effects and observing them with a LifecycleOwner; observeEffects
 * may return null.
 */
package com.lanlatix.weparty.module.entereffect

import androidx.lifecycle.LifecycleOwner
import app.download.TaskRepository
import com.lanlatix.frame.aab.ServiceHolder

interface IEnterEffectService : ServiceHolder<IEnterEffectService> {

    fun releaseEffects()

    fun observeEffects(owner: LifecycleOwner): TaskRepository?
}
