/*
 * Fishing-game decoration. isSameItem matches only another FishingGameDecor with an equal open
 * flag and url.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

internal data class FishingGameDecor(val open: Boolean, val url: String): DecorItem(DecorType.FISHING_GAME) {
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is FishingGameDecor) return false
        return open == newItem.open && url == newItem.url
    }
}
