/*
 * Exposes one lazily created SoundManager, typed only as SoundController.
 */
@file:JvmName("SoundManagerKt")

package com.lanlatix.weparty.sound.manager

private val soundManagerLazy = lazy { SoundManager() }

val soundManager: SoundController get() = soundManagerLazy.value
