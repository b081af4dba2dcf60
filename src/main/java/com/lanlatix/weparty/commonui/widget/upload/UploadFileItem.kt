package com.lanlatix.weparty.commonui.widget.upload

/**
 * 上传组件数据类
 */
data class UploadFileItem(
    val uri: String? = null,
    val path: String? = null,
    val addBtn: Boolean = false,
)
