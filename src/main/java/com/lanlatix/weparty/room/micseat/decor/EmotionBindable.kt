package com.lanlatix.weparty.room.micseat.decor

import emotion.notify.SendEmotionNotify as EmotionNotify

/**
 * Decor that plays an emotion sent on the seat.
 */
interface EmotionBindable : DecorMarker {
    fun playEmotion(notify: EmotionNotify, notifyAnimationPlayComplete: Boolean = false)
}
