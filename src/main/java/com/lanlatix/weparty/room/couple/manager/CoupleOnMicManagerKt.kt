@file:JvmName("CoupleOnMicManagerKt")

package com.lanlatix.weparty.room.couple.manager

/**
 * Builds the single shared manager on first access, registering it for room events.
 */
private val coupleOnMicManagerLazy = lazy { CoupleOnMicManager() }

val coupleOnMicManager: CoupleOnMicManager get() = coupleOnMicManagerLazy.value
