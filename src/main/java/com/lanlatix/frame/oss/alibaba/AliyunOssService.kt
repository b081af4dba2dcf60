/*
 * Uploads local files and byte arrays to Alibaba Cloud OSS, and downloads objects to local paths,
 * through the SDK's asynchronous client, with each transfer exposed as a cancellable suspend call.
 * Each suspend method starts an SDK task that is registered in pendingTasks under a key. It then
 * resumes its coroutine at most once from the completion callback, and cancelling the coroutine
 * cancels the task stored under that key. Uploads run optional compression, then putFile, then
 * delete temporary or original files. Downloads go through startDownload, which splits the bucket
 * from the object key. Progress percentages travel through EventCallback.onError, and results
 * travel through onSuccess and onFailure.
 */
package com.lanlatix.frame.oss.alibaba

import android.util.Log
import app.common.AppConfig
import app.common.Result2
import app.events.callback.EventCallback
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.oss.OssService
import com.lanlatix.frame.oss.OssServiceBase
import com.lanlatix.frame.oss.data.OSSDownloadError
import com.lanlatix.frame.oss.data.OSSUploadError
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.deletePath
import com.lanlatix.frame.util.writeStreamToPath
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import network2.BaseNetworkConfig
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Every value the SDK client, the bucket and the URLs need is read from the shared config, so one
 * config object drives all transfers of an instance.
 */
class AliyunOssService(override val config: BaseNetworkConfig) : OssServiceBase(config), OssService {

    /**
     * The SDK client is built lazily on the first transfer, so the config must already hold a
     * context and valid settings by the time any upload or download starts.
     */
    private val oss: OSS by lazy {
        val context = config.context
        val endpoint = config.userAgent
        // Fetches STS credentials from the config for every token refresh
        val credentialProvider = object : OSSFederationCredentialProvider() {
            // The SDK calls this whenever it needs credentials; a Failure result becomes a thrown
            // ClientException, which surfaces as that transfer's onFailure.
            @Throws(ClientException::class)
            override fun getFederationToken(): OSSFederationToken {
                return when (val result = config.interceptors) {
                    is Result2.Success -> {
                        val token = result.data
                        OSSFederationToken(
                            token.secretId,
                            token.secretKey,
                            token.token,
                            token.expirationInGMTFormat
                        )
                    }

                    is Result2.Failure -> {
                        // The message joins the server code and text, for example "ErrorCode: 401|
                        // ErrorMessage: expired".
                        throw ClientException(
                            "ErrorCode: ${result.error.serverCode}" +
                                "| ErrorMessage: ${result.error.msg}",
                        )
                    }
                }
            }
        }
        // Timeouts and the request and retry limits are copied from the config fields exactly as
        // assigned below.
        val configuration = ClientConfiguration().apply {
            connectionTimeout = config.connectTimeout
            socketTimeout = config.readTimeout
            maxConcurrentRequest = config.maxRetries
            maxErrorRetry = config.retryDelay
        }
        OSSClient(context, endpoint, credentialProvider, configuration)
    }

    /**
     * Running tasks keyed by object key for uploads and by the full bucket/key path for downloads;
     * cancelTask and the completion callbacks remove entries from here.
     */
    private val pendingTasks = ConcurrentHashMap<String, OSSAsyncTask<*>>()

    override fun getBucketName(): String {
        return config.appId
    }

    /**
     * The host comes from config.deviceId and the path is appended unchanged, so path needs its
     * own leading slash, e.g. "/img/a.jpg".
     */
    override fun getObjectUrl(path: String): String {
        return "https://${config.deviceId}$path"
    }

    override suspend fun suspendUploadFile(file: UploadFile, callback: EventCallback?): Result2<String> {
        // Captured before compression replaces file.path, so the path deleted after a successful
        // upload is the caller's original file, not the compressed copy.
        var delAfterPath: String? = null
        var uploadSuccess = false
        if (file.deleteAfterUploaded && file is UploadFile.LocalFile) {
            delAfterPath = file.path
        }
        // Compress images/videos first; a compressed copy at a new path is deleted after upload
        var compressPathDeleted = false
        // Compression applies only to local image or video files; a Failure result or another file
        // type leaves newPath null and the original path is uploaded.
        if (file.compress && file is UploadFile.LocalFile) {
            val oldPath = file.path
            var newPath: String? = null
            when {
                file.fileType.isImage -> {
                    val result = config.ossClient.compressImage(oldPath)
                    if (result is Result2.Success) {
                        newPath = result.data
                    }
                }

                file.fileType.isVideo -> {
                    val result = config.ossClient.compressVideo(oldPath)
                    if (result is Result2.Success) {
                        newPath = result.data
                    }
                }

                else -> {
                }
            }
            // The copy counts as temporary only when compression returned a different path; if it
            // returned the same path, that path is never deleted as a compressed copy.
            compressPathDeleted = newPath != null && oldPath != newPath
            // The caller's UploadFile is mutated here and keeps pointing at the compressed path
            // after this call returns.
            file.path = newPath ?: oldPath
        }

        // putFile returns the object key synchronously, so the cancellation handler can find the
        // task it registered in pendingTasks.
        val uploadResult = suspendCancellableCoroutine<Result2<String>> { continuation ->
            val objectName = putFile(file, object : EventCallback {
                // Only progress reaches the caller's callback from this wrapper; success and
                // failure are returned as the Result2 instead.
                override fun onError(errorCode: Int) {
                    callback?.onError(errorCode)
                }

                override fun onFailure(errorCode: String) {
                    if (continuation.isActive) continuation.resume(
                        Result2.Failure(
                            OSSUploadError(
                                errorCode,
                            ),
                        ),
                    )
                }

                // Set before resuming, so the cleanup after the suspension point sees it once the
                // coroutine continues.
                override fun onSuccess(fileName: String, fileSize: Long) {
                    uploadSuccess = true
                    if (continuation.isActive) continuation.resume(Result2.Success(fileName))
                }
            })
            continuation.invokeOnCancellation {
                cancelTask(objectName)
            }
        }

        // The compressed copy is removed whether the upload succeeded or failed, on the
        // dispatcher's thread pool rather than the caller's thread.
        if (compressPathDeleted) {
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                if (file is UploadFile.LocalFile) {
                    deletePath(file.path)
                }
            }
        }

        // The original file is deleted only after a successful upload and only when its path is
        // non-empty, so a failed upload leaves it in place for a retry.
        if (uploadSuccess) {
            delAfterPath?.let {
                if (it.isNotEmpty()) {
                    withContext(Dispatcher.WENEXT_THREAD_POOL) {
                        deletePath(it)
                    }
                }
            }
        }
        return uploadResult
    }

    /**
     * Uploads the local file under objName as given (no compression); the result is its size.
     */
    override suspend fun suspendUploadObject(objName: String, localFile: String, callback: EventCallback?): Result2<Long> {
        // Unlike suspendUploadFile, the caller's callback here receives progress, success and
        // failure directly, in addition to the returned result.
        return suspendCancellableCoroutine { continuation ->
            val put = PutObjectRequest(config.appId, objName, localFile)
            // Percentage is integer division, e.g. 512 of 2048 bytes gives 25, and it is reported
            // on every SDK progress event without de-duplication.
            put.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
                callback?.onError((100 * currentSize / totalSize).toInt())
            }
            notifyUploadObjStart(objName)
            // The task is stored under objName itself, so a second upload with the same name
            // replaces the earlier entry and cancellation then reaches only the later task.
            pendingTasks[objName] = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    pendingTasks.remove(objName)
                    notifyUploadObjEnd(objName)
                    // The size is read from the local file after the upload, not taken from the
                    // SDK result.
                    val size = java.io.File(localFile).length()
                    callback?.onSuccess(objName, size)
                    if (continuation.isActive) continuation.resume(Result2.Success(size))
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?,
                ) {
                    pendingTasks.remove(objName)
                    // A service error code wins over a client message; with neither present the
                    // error becomes "unknown".
                    val errorMsg = serviceException?.errorCode ?: clientException?.message ?: "unknown"
                    notifyUploadObjEnd(objName, errorMsg)
                    callback?.onFailure(errorMsg)
                    if (continuation.isActive) continuation.resume(Result2.Failure(OSSUploadError(errorMsg)))
                }
            })
            continuation.invokeOnCancellation {
                cancelTask(objName)
            }
        }
    }

    override suspend fun suspendDownloadFile(
        objectPath: String,
        filePath: String,
        callback: EventCallback?,
    ): Result2<Long> {
        // The wrapper forwards only progress to the caller's callback; success resolves to the
        // byte count reported by the SDK.
        return suspendCancellableCoroutine { continuation ->
            startDownload(objectPath, filePath, object : EventCallback {
                override fun onError(errorCode: Int) {
                    callback?.onError(errorCode)
                }

                // startDownload can call onFailure twice when both exceptions are set; the
                // isActive check lets only the first resume the coroutine.
                override fun onFailure(errorCode: String) {
                    if (continuation.isActive) continuation.resume(
                        Result2.Failure(
                            OSSDownloadError(
                                errorCode,
                            ),
                        ),
                    )
                }

                override fun onSuccess(fileName: String, fileSize: Long) {
                    if (continuation.isActive) continuation.resume(Result2.Success(fileSize))
                }
            })
            // Cancellation uses the full objectPath, which is the key startDownload stores its
            // task under.
            continuation.invokeOnCancellation {
                cancelTask(objectPath)
            }
        }
    }

    /**
     * Removing before cancelling means a later completion callback finds no entry, and an unknown
     * or finished key is simply ignored.
     */
    private fun cancelTask(objectName: String) {
        pendingTasks.remove(objectName)?.cancel()
    }

    // objectPath is "<bucket>/<object key>"
    private fun startDownload(objectPath: String, filePath: String, callback: EventCallback?) {
        // Example: "bkt/img/a.png" splits into three parts, giving bucket "bkt" and object key
        // "img/a.png".
        val list = objectPath.split("/")
        // A path with no slash, such as "bkt", fails at once without starting any SDK task or
        // registering a key.
        if (list.size < 2) {
            callback?.onFailure("obj_format_error")
            Log.e(
                "tag_oss_download",
                "downloadFile, failed, obj:$objectPath, filePath:$filePath, obj format error",
            )
            return
        }
        val bucketName = list[0]
        // The key is cut from the original string after the first slash, so any further slashes
        // stay inside the object key.
        val objectName = objectPath.substring(list[0].length + 1)
        val getObj = GetObjectRequest(bucketName, objectName)
        // Holds the last reported percentage so that only changes are forwarded, e.g. 0 to 1 to 2,
        // rather than every progress event.
        var progress = 0
        getObj.setProgressListener(OSSProgressCallback<GetObjectRequest> { _, currentSize, totalSize ->
            val newProgress = (100 * currentSize / totalSize).toInt()
            if (progress != newProgress) {
                progress = newProgress
                callback?.onError(progress)
            }
        })
        val task = oss.asyncGetObject(
            getObj,
            object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                override fun onSuccess(request: GetObjectRequest, result: GetObjectResult) {
                    pendingTasks.remove(objectPath)
                    // The stream is written to filePath before onSuccess fires, so the file is
                    // complete when the caller is notified.
                    val inputStream = result.objectContent
                    writeStreamToPath(inputStream, filePath)
                    if (AppConfig.isDebug()) {
                        val requestBucketName = request.bucketName
                        val objectKey = request.objectKey
                        val requestId = result.requestId
                        val statusCode = result.statusCode
                        Log.d(
                            "tag_oss_download",
                            "downloadFile, success, obj:$objectPath, filePath:$filePath, bucket:$requestBucketName, objectName:$objectKey, requestId:$requestId, statusCode:$statusCode",
                        )
                    }
                    // The size reported is the SDK's contentLength, which becomes the Long result
                    // of suspendDownloadFile.
                    callback?.onSuccess(objectPath, result.contentLength)
                }

                override fun onFailure(
                    request: GetObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?,
                ) {
                    pendingTasks.remove(objectPath)
                    // The client and service errors are checked separately, so a request with both
                    // produces two onFailure calls.
                    if (clientException != null) {
                        callback?.onFailure(clientException.message ?: "client_error")
                        Log.e(
                            "tag_oss_download",
                            "downloadFile, failed, obj:$objectPath, filePath:$filePath, bucket:${request.bucketName}, objectName:${request.objectKey}, client error, e:${clientException.message}",
                        )
                    }
                    if (serviceException != null) {
                        callback?.onFailure(serviceException.errorCode)
                        Log.e(
                            "tag_oss_download",
                            "downloadFile, failed, obj:$objectPath, filePath:$filePath, bucket:${request.bucketName}, objectName:${request.objectKey}, service error, errorCode:${serviceException.errorCode}, errorMsg:${serviceException.message}",
                        )
                    }
                }
            },
        )
        // The task is registered only after asyncGetObject returns.
        pendingTasks[objectPath] = task
    }

    /**
     * Builds "dir/projectId/name.suffix", e.g. fileType dir "img", baseUrl "12", fileName "a" and
     * suffix "jpg" give "img/12/a.jpg".
     */
    private fun buildObjectKey(file: UploadFile): String {
        // An empty file name is replaced by the current time in milliseconds, so two unnamed
        // uploads in the same millisecond produce the same key.
        val objectName = file.fileName.ifEmpty {
            System.currentTimeMillis()
        }
        val dir = file.fileType.dir
        // A baseUrl of exactly "0" makes the key use config.channel instead.
        val projectId = if ("0" == config.baseUrl) config.channel else config.baseUrl
        val suffix = file.fileType.suffix
        return "$dir/$projectId/$objectName.$suffix"
    }

    private fun putFile(file: UploadFile, callback: EventCallback?): String {
        val objectName = buildObjectKey(file)
        // Local files are uploaded from their path, which by now may be the compressed copy; byte
        // files are uploaded from memory.
        val put = when (file) {
            is UploadFile.LocalFile -> PutObjectRequest(config.appId, objectName, file.path)
            is UploadFile.ByteFile -> PutObjectRequest(config.appId, objectName, file.bytes)
        }
        put.progressCallback =
            OSSProgressCallback { _, currentSize, totalSize ->
                callback?.onError((100 * currentSize / totalSize).toInt())
            }
        notifyUploadObjStart(objectName)
        val task =
            oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    pendingTasks.remove(objectName)
                    // Public files get an HTTPS URL on the bucket's host; other files get
                    // "bucket/key", the same form that startDownload parses.
                    val url = if (file.public) {
                        "https://${config.appId}.${config.userAgent}/$objectName"
                    } else {
                        "${config.appId}/$objectName"
                    }
                    notifyUploadObjEnd(objectName)
                    callback?.onSuccess(url)
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?,
                ) {
                    pendingTasks.remove(objectName)
                    // With only a service error the message starts with a comma, e.g. ",
                    // server_error:NoSuchBucket"; with both errors it reads "client_error:msg,
                    // server_error:code".
                    var errorMsg = ""
                    if (clientException != null) {
                        errorMsg += "client_error:${clientException.message}"
                    }
                    if (serviceException != null) {
                        errorMsg += ", server_error:${serviceException.errorCode}"
                    }
                    if (errorMsg.isEmpty()) errorMsg = "unknown"

                    notifyUploadObjEnd(objectName, errorMsg)
                    callback?.onFailure(errorMsg)
                    val bucketName = request.bucketName
                    val objectKey = request.objectKey
                    Log.e(
                        "tag_oss_upload",
                        "uploadFile, failed, file:$file, bucket:$bucketName, objectName:$objectKey, client error, errorMsg:$errorMsg",
                    )
                }
            })
        // The task is stored under the returned key, which suspendUploadFile passes to cancelTask
        // on cancellation.
        pendingTasks[objectName] = task
        return objectName
    }

    companion object {
        /**
         * Each call returns a new instance with its own lazy client and its own task map; nothing
         * is cached between calls.
         */
        @Synchronized
        fun create(config: BaseNetworkConfig): OssService {
            val ossService = AliyunOssService(config)
            return ossService
        }
    }
}
