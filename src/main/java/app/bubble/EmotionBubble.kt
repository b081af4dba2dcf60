/*
 * Bubble that pairs a uid with an EmotionInfo and an integer resultIndex.
 */
package app.bubble

import com.lanlatix.weparty.module.emotion.data.EmotionInfo

data class EmotionBubble(
    override val uid: Long,
    val emotion: EmotionInfo,
    val resultIndex: Int,
) : Bubble(uid)
