package com.lanlatix.weparty.theme.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

/**
 * 图片上传失败
 */
class ImageUploadError : DownloadError(
    ResourceUtil.getString(
        R.string.common_image_upload_failed
    )
)
