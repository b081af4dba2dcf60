/*
 * Immutable value holding an output file path and its pixel dimensions.
 */
package com.lanlatix.weparty.imageselect.util

data class CompressResult(
    val path: String,
    val width: Int,
    val height: Int
)
