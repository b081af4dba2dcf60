package com.lanlatix.weparty.module.entereffect

import androidx.lifecycle.o0O0ooO_2
import app.download.TaskRepository
import com.lanlatix.frame.aab.ServiceHolder

interface IEnterEffectService : ServiceHolder<IEnterEffectService> {

    fun releaseEffects()

    /**
     * May return null; the empty service always does.
     */
    fun observeEffects(owner: o0O0ooO_2): TaskRepository?
}
