package com.lanlatix.frame.aab.util

/** The colour of this resource id (R.color.x.resColor()). */
fun Int.resColor(): Int = getColor(this)
