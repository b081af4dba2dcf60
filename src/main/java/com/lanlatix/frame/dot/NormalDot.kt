package com.lanlatix.frame.dot

/**
 * Normal dot
 *
 * @param show [Boolean] true if dot view should be shown, false otherwise.
 */
data class NormalDot(override var show: Boolean) : BaseDot(show)
