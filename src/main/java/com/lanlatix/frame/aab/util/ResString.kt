package com.lanlatix.frame.aab.util


/** The string of this resource id, formatted with the args (R.string.x.resString(a, b)). */
fun Int.resString(vararg formatArgs: Any): String = getString(this, *formatArgs)
