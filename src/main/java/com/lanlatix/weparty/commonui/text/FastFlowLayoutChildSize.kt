/*
 * Holds a child's measured width and height as a pair of pixel values.
 */
package com.lanlatix.weparty.commonui.text

data class FastFlowLayoutChildSize(
    val width: Int,
    val height: Int
)
