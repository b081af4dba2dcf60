package com.lanlatix.frame.oss

import resource.Resource as Result

/** 负责Oss上传下载路径获取 */
interface OssUrlFetcher {

    /**
     * Failures come back inside the Result, not as a URL string.
     */
    suspend fun getUploadUrl(objName: String): Result<String>

    suspend fun getDownloadUrl(objName: String): Result<String>

}
