@file:JvmName("EmotionManagerKt")

package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.EmotionModule

/**
 * Default lazy is synchronized, so concurrent callers share one EmotionManager: the one the emotion module loaded as
 * its service.
 */
private val emotionManager = lazy { EmotionModule.service as? EmotionManager ?: EmotionManager() }

fun getEmotionManager(): IEmotionManager {
    return emotionManager.value
}
