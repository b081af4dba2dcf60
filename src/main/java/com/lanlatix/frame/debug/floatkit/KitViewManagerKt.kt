package com.lanlatix.frame.debug.floatkit

/**
 * Created once on first access, then shared across the module.
 */
internal val kitViewManager: KitViewManager by lazy {
    KitViewManager()
}
