package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

abstract class DecorItem(val type: DecorType) {
    var itemId = 0L
    /**
     * Defaults to false, so subclasses without an override never count as unchanged.
     */
    open fun isSameItem(newItem: DecorItem) = false
}
