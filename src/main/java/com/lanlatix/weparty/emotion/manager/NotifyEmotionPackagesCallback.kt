/*
 * Delivers one fixed package list to each listener it is invoked with, by calling
 * onEmotionPackages.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import listener.EmotionListener

internal class NotifyEmotionPackagesCallback(
    private val packages: List<EmotionPackage>
) : Function1<EmotionListener, Unit> {
    override fun invoke(listener: EmotionListener) {
        listener.onEmotionPackages(packages)
    }
}
