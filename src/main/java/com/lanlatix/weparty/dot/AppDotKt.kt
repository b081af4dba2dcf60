package com.lanlatix.weparty.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.weparty.module.follow.dot.fansDot

val meDot: Dot
    get() = meDotLazy.value

/**
 * Built on first access, so fansDot is created only when meDot is first read.
 */
private val meDotLazy = lazy {
    Dot(
        arrayListOf(
            fansDot
        ),
        tag = "MeDot"
    )
}
