package com.lanlatix.frame.oss

import app.events.callback.EventCallback
import com.lanlatix.frame.oss.data.UploadFile
import resource.Resource as Result

/**
 *  对第三方云存储服务的封装
 */
interface OssService {

    /** 获取bucketName */
    fun getBucketName(): String

    /** 上传Object */
    suspend fun suspendUploadObject(objName: String, localFile: String, callback: EventCallback?): Result<Long>

    /** 上传[UploadFile]实例对象 */
    suspend fun suspendUploadFile(file: UploadFile, callback: EventCallback? = null): Result<String>

    /**
     * 获取Object的OSS URL地址
     */
    fun getObjectUrl(objName: String): String
}
