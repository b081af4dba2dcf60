/*
 * A single ClickMicModeDot, created lazily on the first read of clickMicModeDot.
 */
@file:JvmName("ClickMicModeDotKt")

package com.lanlatix.weparty.room.attr.data

private val clickMicModeDotLazy = lazy {
    ClickMicModeDot()
}

val clickMicModeDot: ClickMicModeDot
    get() = clickMicModeDotLazy.value
