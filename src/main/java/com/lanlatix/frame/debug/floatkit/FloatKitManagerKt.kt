package com.lanlatix.frame.debug.floatkit

/**
 * Created once on first access, then shared across the module.
 */
internal val floatKitManager: FloatKitConfig by lazy {
    FloatKitConfig()
}

/** The manager under the name the kit views call it by. */
internal fun floatKitConfig(): FloatKitConfig = floatKitManager
