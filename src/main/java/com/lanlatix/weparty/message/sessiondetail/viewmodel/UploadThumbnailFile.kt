/*
 * Uploads the local image at the given path through the app's OSS service and returns that call's
 * result.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App

internal suspend fun uploadThumbnailFile(thumbnailPath: String) = App.instance.getOssService().suspendUploadFile(
    UploadFile.LocalFile(
        thumbnailPath,
        UploadFile.FileType.IMAGE,
        "",
        true,
    )
)
