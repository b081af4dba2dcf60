/*
 * Input to VideoSelectContract, carrying the caller's source tag that is echoed back in the
 * result.
 */
package com.lanlatix.weparty.videoselect

data class VideoSelectRequest constructor(
    val maxNum: Int = 1,
    val source: String = "",
)
