/*
 * Declares the storage operations used by the app: the bucket name, suspending uploads and
 * downloads that return Result2, and URL lookup for stored objects.
 */
package com.lanlatix.frame.oss

import app.events.callback.EventCallback
import app.common.Result2
import com.lanlatix.frame.oss.data.UploadFile

/**
 *  对第三方云存储服务的封装
 */
interface OssService {

    /** 获取bucketName */
    fun getBucketName(): String

    /** 上传Object */
    suspend fun suspendUploadObject(objName: String, localFile: String, callback: EventCallback?): Result2<Long>

    /** 上传[UploadFile]实例对象 */
    suspend fun suspendUploadFile(file: UploadFile, callback: EventCallback? = null): Result2<String>

    /** 下载Object到本地文件；callback.onError(Int) 报进度。成功时为文件大小 */
    suspend fun suspendDownloadFile(objectPath: String, filePath: String, callback: EventCallback?): Result2<Long>

    /**
     * 获取Object的OSS URL地址
     */
    fun getObjectUrl(objName: String): String

    /**
     * Returns the same value as getObjectUrl unless an implementation overrides it.
     */
    fun getFullUrl(objName: String): String = getObjectUrl(objName)
}
