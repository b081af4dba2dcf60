/*
 * The parsed outcome of a pick, where VideoSelectContract leaves path and uri null unless
 * resultCode is RESULT_OK.
 */
package com.lanlatix.weparty.videoselect

data class VideoSelectResult(
    val source: String,
    val resultCode: Int,
    val path: String?,
    val uri: String?,
)
