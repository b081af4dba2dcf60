/*
 * Tells the manager's listeners that an emotion notification's animation finished playing.
 */
package com.lanlatix.weparty.emotion.manager

import notify.EmotionNotify

internal fun EmotionManager.broadcastEmotionAnimationPlayComplete(emotionNotify: EmotionNotify) {
    listeners.broadcast { it.onEmotionAnimationPlayComplete(emotionNotify) }
}
