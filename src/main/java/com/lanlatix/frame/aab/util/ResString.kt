package com.lanlatix.frame.aab.util

import androidx.annotation.StringRes

/** The string of this resource id, formatted with the args (R.string.x.resString(a, b)). */
fun @receiver:StringRes Int.resString(vararg formatArgs: Any): String = getString(this, *formatArgs)
