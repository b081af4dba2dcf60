/*
 * Chat-bubble decoration. isSameItem matches only another ChatBubbleDecor whose url and scaleRatio
 * are both equal, nulls included.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

internal data class ChatBubbleDecor(
    val url: String?,
    val scaleRatio: Float?
) : DecorItem(DecorType.CHAT_BUBBLE) {
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is ChatBubbleDecor) return false
        return url == newItem.url && scaleRatio == newItem.scaleRatio
    }
}
