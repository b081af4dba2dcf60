/*
 * Preview outcome holding the raw activity result code. Path and uri are null unless that code is
 * RESULT_OK.
 */
package com.lanlatix.weparty.imageselect.selectpreview

data class SelectPreviewResult(
    val source: String,
    val resultCode: Int,
    val path: String?,
    val uri: String?
)
