/*
 * A single ClickWelcomeMsgDot, built lazily when clickWelcomeMsgDot is first read.
 */
@file:JvmName("ClickWelcomeMsgDotKt")

package com.lanlatix.weparty.room.attr.data

private val clickWelcomeMsgDotLazy = lazy {
    ClickWelcomeMsgDot()
}

val clickWelcomeMsgDot: ClickWelcomeMsgDot
    get() = clickWelcomeMsgDotLazy.value
