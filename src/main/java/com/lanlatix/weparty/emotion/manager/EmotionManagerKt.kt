@file:JvmName("EmotionManagerKt")

package com.lanlatix.weparty.emotion.manager

/**
 * Default lazy is synchronized, so concurrent callers share one EmotionManager.
 */
private val emotionManager = lazy { EmotionManager() }

fun getEmotionManager(): IEmotionManager {
    return emotionManager.value
}
