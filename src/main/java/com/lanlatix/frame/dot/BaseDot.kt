package com.lanlatix.frame.dot

/**
 * Dot data.
 *
 * @param show [Boolean] true if dot view should be shown, false otherwise.
 */
sealed class BaseDot(open var show: Boolean)
