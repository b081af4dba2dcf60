/*
 * Holds a non-null moment background url as a value tagged MOMENT_BG. Equality, hash and
 * isSameItem all follow the url string alone, so two instances with the same url are
 * interchangeable.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 朋友圈背景
 * @param url
 */
class MomentBgDecor(val url: String) : DecorItem(DecorType.MOMENT_BG) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MomentBgDecor) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "MomentBgDecor(url=$url)"
    }
    
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is MomentBgDecor) return false
        return url == newItem.url
    }
}
