/*
 * Carries an integer flag for quick Ludo play as a value tagged LUDO_QUICK_PLAY; equals and
 * isSameItem both compare that flag.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 快速Ludo用户标志位
 * @param isQuickLudoUser
 */
class QuickLudoUserDecor(val isQuickLudoUser: Int) : DecorItem(DecorType.LUDO_QUICK_PLAY) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickLudoUserDecor) return false

        if (isQuickLudoUser != other.isQuickLudoUser) return false

        return true
    }

    override fun hashCode(): Int {
        // The flag is its own hash, e.g. 1 hashes to 1 and 0 to 0, matching equals.
        return isQuickLudoUser
    }

    override fun toString(): String {
        return "QuickLudoUserDecor(isQuickLudoUser=$isQuickLudoUser)"
    }

    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is QuickLudoUserDecor) return false
        return isQuickLudoUser == newItem.isQuickLudoUser
    }
}
