/*
 * Wraps an on/off switch as a value tagged TEEN_PATTI; equals, hashCode and isSameItem all depend
 * on open alone.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * Teen Patti装扮
 * @param open
 */
class TeenPattiDecor(val open: Boolean) : DecorItem(DecorType.TEEN_PATTI) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeenPattiDecor) return false

        if (open != other.open) return false

        return true
    }

    override fun hashCode(): Int {
        // true hashes to 1 and false to 0, so equal switches hash equal.
        return if (open) 1 else 0
    }

    override fun toString(): String {
        return "TeenPattiDecor(open=$open)"
    }

    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is TeenPattiDecor) return false
        return open == newItem.open
    }
}
