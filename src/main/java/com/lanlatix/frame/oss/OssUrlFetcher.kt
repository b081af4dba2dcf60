package com.lanlatix.frame.oss

import app.common.Result2

/** 负责Oss上传前的图片、视频压缩 */
interface OssUrlFetcher {

    /**
     * The path of the compressed copy; failures come back inside the Result2.
     */
    suspend fun compressImage(path: String): Result2<String?>

    suspend fun compressVideo(path: String): Result2<String?>

}
