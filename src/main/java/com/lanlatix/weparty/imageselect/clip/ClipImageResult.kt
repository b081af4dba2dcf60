/*
 * Carries a clip outcome's result code along with its input and output paths.
 */
package com.lanlatix.weparty.imageselect.clip

data class ClipImageResult(
    val resultCode: Int,
    val inputPath: String,
    val outputPath: String,
)
