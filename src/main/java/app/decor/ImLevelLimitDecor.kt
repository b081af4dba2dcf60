/*
 * Wraps an integer level limit as a value tagged IM_LEVEL_LIMIT; equals, hashCode and isSameItem
 * all depend on levelLimit alone.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 私信等级限制
 * @param levelLimit
 */
class ImLevelLimitDecor(val levelLimit: Int) : DecorItem(DecorType.IM_LEVEL_LIMIT) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImLevelLimitDecor) return false

        if (levelLimit != other.levelLimit) return false

        return true
    }

    override fun hashCode(): Int {
        // The limit itself serves as the hash, so equal limits hash equal, e.g. 3 hashes to 3.
        return levelLimit
    }

    override fun toString(): String {
        return "ImLevelLimitDecor(levelLimit=$levelLimit)"
    }
    
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is ImLevelLimitDecor) return false
        return levelLimit == newItem.levelLimit
    }
}
