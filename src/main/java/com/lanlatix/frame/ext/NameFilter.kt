package com.lanlatix.frame.ext

/**
 * The name without what cannot be seen or shown: control and format characters (zero-width and direction marks) and
 * the spaces around it. A name of nothing else comes out empty.
 */
fun String.filterName(): String =
    filterNot { Character.getType(it) == Character.CONTROL.toInt() || Character.getType(it) == Character.FORMAT.toInt() }.trim()
