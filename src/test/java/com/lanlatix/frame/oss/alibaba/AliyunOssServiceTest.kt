/*
 * Builds the OSS service from a BaseNetworkConfig whose token getter always fails and whose
 * compressors hand the path back unchanged. The config's start and end callbacks are recorded in
 * events. The upload test checks that both callbacks name the same object key. The download test
 * checks that a path with no bucket part is refused with obj_format_error.
 */
package com.lanlatix.frame.oss.alibaba

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.common.ApiError
import app.common.Result2
import app.oss.token.OssToken
import com.lanlatix.frame.oss.OssUrlFetcher
import com.lanlatix.frame.oss.data.OSSDownloadError
import com.lanlatix.frame.oss.data.OSSUploadError
import com.lanlatix.frame.oss.data.UploadFile
import kotlinx.coroutines.runBlocking
import network2.BaseNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * App's OSS service: an upload whose credentials can't be had fails with the SDK's client error and still pairs the
 * config's start and end calls; a download path with no bucket fails before any request.
 */
@RunWith(RobolectricTestRunner::class)
class AliyunOssServiceTest {

    private val events = mutableListOf<String>()

    /**
     * JUnit creates a fresh test instance for each test, so this config and events start new every
     * time.
     */
    private val config = object : BaseNetworkConfig() {
        override val baseUrl = "1001"
        override val appId = "bucket"
        override val channel = "test"
        override val userAgent = "oss.invalid"
        override val deviceId = "res.invalid"
        override val context: Context = RuntimeEnvironment.getApplication()
        // A getter that always yields a Failure with code 401, so no upload credentials can be
        // obtained.
        override val interceptors: Result2<OssToken> get() = Result2.Failure(ApiError("no token", 401))
        // Both compressors return the given path, so no compression step alters the input.
        override val ossClient = object : OssUrlFetcher {
            override suspend fun compressImage(path: String): Result2<String?> = Result2.Success(path)
            override suspend fun compressVideo(path: String): Result2<String?> = Result2.Success(path)
        }
        override fun onSuccess(data: String) { events += "start $data" }
        override fun onFailure(code: String, message: String) { events += "end $code" }
    }

    @Test
    fun uploadWithoutCredentialsFails() = runBlocking {
        val service = AliyunOssService.create(config)
        // A two-byte log file named a; the assertion below shows its key becomes log/1001/a.zip,
        // taking 1001 from baseUrl.
        val result = service.suspendUploadFile(UploadFile.ByteFile(byteArrayOf(1, 2), UploadFile.FileType.LOG, "a"))
        assertTrue(result is Result2.Failure && result.error is OSSUploadError)
        // Start is recorded before the attempt and end after the failure, both with the same key.
        assertEquals(listOf("start log/1001/a.zip", "end log/1001/a.zip"), events)
    }

    @Test
    fun downloadPathWithoutBucketFails() = runBlocking {
        val result = AliyunOssService.create(config).suspendDownloadFile("nobucket", "/tmp/x", null)
        assertTrue(result is Result2.Failure && (result.error as OSSDownloadError).msg == "obj_format_error")
    }
}
