/*
 * Carries the final image path, its width and height, and the path each processor produced.
 */
package com.lanlatix.weparty.imageselect.processor

data class ImageProcessResult(
    val resultPath: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val processPath: List<String>
)
