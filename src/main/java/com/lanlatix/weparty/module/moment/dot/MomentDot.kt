/*
 * Lazily builds shared dots on first read: a follow dot, a message dot, and a parent Dot named
 * "MomentDot" that holds both as children.
 */
package com.lanlatix.weparty.module.moment.dot

import com.lanlatix.frame.dot.Dot

/**
 * Reading momentDot first creates both children, and their init blocks start network requests.
 */
private val momentDotLazy = lazy {
    val list = arrayListOf<Dot>(
        momentFollowDot,
        momentMsgDot
    )
    Dot(list, "MomentDot")
}

val momentDot: Dot
    get() = momentDotLazy.value

private val momentFollowDotLazy = lazy {
    MomentFollowDot()
}

val momentFollowDot: MomentFollowDot
    get() = momentFollowDotLazy.value

private val momentMsgDotLazy = lazy {
    MomentMsgDot()
}

val momentMsgDot: MomentMsgDot
    get() = momentMsgDotLazy.value
