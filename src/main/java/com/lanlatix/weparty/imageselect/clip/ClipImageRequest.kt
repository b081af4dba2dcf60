/*
 * Bundles the source path, destination path and clipping parameters for one launch.
 */
package com.lanlatix.weparty.imageselect.clip

data class ClipImageRequest(
    val inputPath: String,
    val outputPath: String,
    val clipParamData: ClipParamData
)
