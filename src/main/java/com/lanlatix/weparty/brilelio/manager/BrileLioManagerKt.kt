/*
 * Exposes one lazily created manager instance shared by Kotlin and Java callers.
 */
package com.lanlatix.weparty.brilelio.manager

/**
 * Renames the Java getter so it does not clash with getBrileLioManager below.
 */
@get:JvmName("brileLioManagerValue")
val brileLioManager: BrileLioManagerApi by lazy {
    BrileLioManager()
}

fun getBrileLioManager(): BrileLioManagerApi = brileLioManager
