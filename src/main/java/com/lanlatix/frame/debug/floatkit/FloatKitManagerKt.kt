package com.lanlatix.frame.debug.floatkit

/**
 * Created once on first access, then shared across the module.
 */
internal val floatKitManager: FloatKitConfig by lazy {
    FloatKitConfig()
}
