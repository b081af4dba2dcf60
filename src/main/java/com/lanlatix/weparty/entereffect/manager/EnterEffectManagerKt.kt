package com.lanlatix.weparty.entereffect.manager

/**
 * Kotlin's default lazy is synchronized, so only one manager is created, on first access.
 */
private val lazyManager = lazy {
    EnterEffectManager()
}

val enterEffectManager: IEnterEffectManager get() = lazyManager.value
