package com.lanlatix.frame.debug.floatkit

/**
 * Created once on first access, then shared across the module.
 */
internal val kitViewManager: KitViewManager by lazy {
    KitViewManager()
}

/** The manager under the name the kit views call it by. */
internal fun kitViewManager(): KitViewManager = kitViewManager
