package com.lanlatix.weparty.entereffect.manager

/**
 * Kotlin's default lazy is synchronized, so only one manager is created, on first access; it starts listening
 * to the entry push then.
 */
private val lazyManager = lazy {
    EnterEffectManager().apply { init() }
}

val enterEffectManager: IEnterEffectManager get() = lazyManager.value
