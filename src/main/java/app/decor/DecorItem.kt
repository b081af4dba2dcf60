package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

abstract class DecorItem(val type: DecorType) {
    var itemId = 0L
    /** When this decor was cached (elapsedRealtime); UserDecorManager's cache reads it to tell fresh from stale. */
    var cacheTime = 0L
    /**
     * Defaults to false, so subclasses without an override never count as unchanged.
     */
    open fun isSameItem(newItem: DecorItem) = false
}
