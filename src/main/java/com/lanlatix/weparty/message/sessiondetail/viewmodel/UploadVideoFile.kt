/*
 * Uploads the local video at the given path through the app's OSS service, suspending until the
 * call returns.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App

internal suspend fun uploadVideoFile(compressFilePath: String) = App.instance.getOssService().suspendUploadFile(
    UploadFile.LocalFile(
        compressFilePath, UploadFile.FileType.VIDEO, "", true
    )
)
