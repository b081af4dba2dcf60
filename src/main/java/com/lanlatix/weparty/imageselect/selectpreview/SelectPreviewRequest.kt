/*
 * Launch input for SelectPreviewContract. A null path or uri is read by the activity as "".
 */
package com.lanlatix.weparty.imageselect.selectpreview

data class SelectPreviewRequest(
    val source: String,
    val path: String?,
    val uri: String?,
    val showConfirm: Boolean,
)
