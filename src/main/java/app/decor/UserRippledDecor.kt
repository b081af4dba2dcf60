/*
 * Decoration of type MIC_VOICEPRINT. isSameItem matches only another UserRippledDecor with an
 * equal url and scaleRatio, nulls included.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

internal data class UserRippledDecor(
    val url: String?,
    val scaleRatio: Float?
) : DecorItem(DecorType.MIC_VOICEPRINT) {
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is UserRippledDecor) return false
        return url == newItem.url && scaleRatio == newItem.scaleRatio
    }
}
