package com.lanlatix.frame.dot

/**
 * Text dot data.
 *
 * @param text [String] the text of dot.
 * @param show [Boolean] whether to show the dot view.
 */
data class TextDot(val text: String, override var show: Boolean) : BaseDot(show)
