/*
 * Runnable that, when run, hands its stored scales, delay, duration and shared finished flag to
 * playCarCustomizedUser.
 */
package com.lanlatix.weparty.module.entereffect.effect

import kotlin.jvm.internal.Ref

class CarEffectStarter(
    val view: CarEffectView,
    val startScale: Float?,
    val endScale: Float?,
    val delayMillis: Long?,
    val durationMillis: Long,
    val finished: Ref.BooleanRef
) : Runnable {
    override fun run() {
        view.playCarCustomizedUser(startScale, endScale, delayMillis, durationMillis, finished)
    }
}
