package com.lanlatix.weparty.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.weparty.module.follow.dot.getFansDot

val meDot: Dot
    get() = meDotLazy.value

/**
 * Built on first access, so getFansDot() runs only when meDot is first read.
 */
private val meDotLazy = lazy {
    Dot(
        arrayListOf(
            getFansDot()
        ),
        name = "MeDot"
    )
}
