/*
 * Supplies the OSS upload configuration expected by BaseNetworkConfig, backed by fixed bucket,
 * endpoint and resource-domain values and an OssCompressor. The overrides map as follows: baseUrl
 * gives the current user id, appId the bucket name, userAgent the endpoint, deviceId the resource
 * domain, and ossClient the compressor. Temporary credentials come from interceptors. It calls the
 * OSS token endpoint synchronously with the bucket name and maps the reply into a Result2 of
 * OssToken. HTTP errors, server failures and empty bodies each become a logged Result2.Failure.
 */
package com.lanlatix.weparty.oss

import android.content.Context
import com.lanlatix.frame.oss.OssUrlFetcher
import com.lanlatix.weparty.App
import app.channel.getChannelName
import com.lanlatix.weparty.module.profile.ProfileModule
import app.common.ApiError
import app.common.Result2
import app.log.Logger2
import app.oss.token.OssToken

class AliyunOssConfig : BaseOssCallback() {

    /**
     * Created on first access, so the network service is looked up only when a token is first
     * requested.
     */
    private val ossHttpService by lazy {
        App.instance.getNetworkService().getService(OssTokenApi::class.java)
    }

    private val appContext: Context = App.instance

    override val baseUrl: String
        get() {
            return ProfileModule.getCurrentUid().toString()
        }

    override val appId: String
        get() {
            return bucketName
        }

    override val ossClient: OssUrlFetcher
        get() {
            return compressor
        }

    override val context: Context
        get() {
            return appContext
        }

    override val channel: String
        get() {
            return getChannelName()
        }

    override val userAgent: String
        get() {
            return endpoint
        }

    override val deviceId: String
        get() {
            return resourceDomain
        }

    private val bucketName = "example-bucket"

    private val endpoint = "oss-accelerate.aliyuncs.com"

    private val resourceDomain = "resource.domain-six.example"

    private val region = "oss-ap-southeast-1"

    private val compressor: OssUrlFetcher = OssCompressor()

    override val interceptors: Result2<OssToken>
        get() {
            // This runs on every read of the property. Each read blocks the calling thread on a
            // new HTTP request, and an IOException thrown by execute() is not caught here.
            val call = ossHttpService.getOssToken(appId)
            val response = call.execute()
            // On a non-2xx status, the HTTP reason phrase and status code become the ApiError.
            if (!response.isSuccessful) {
                val errorMsg = response.message()
                val errorCode = response.code()
                Logger2.e("tag_oss", "getFederationToken, errorCode:$errorCode, errorMsg:$errorMsg")
                return Result2.Failure(ApiError(errorMsg!!, errorCode))
            }

            return response.body()?.let { result ->
                when (result) {
                    is Result2.Success -> {
                        // A Success whose ApiResponse has null data throws here instead of
                        // returning a Failure.
                        val data = result.data.data!!
                        Result2.Success(
                            OssToken(
                                data.accessKeyId,
                                data.accessKeySecret,
                                data.securityToken,
                                0,
                                data.expiration,
                            )
                        )
                    }

                    is Result2.Failure -> {
                        // This is a server-level failure: its server code and message are logged
                        // and then wrapped in a new ApiError.
                        Logger2.e("tag_oss", "getFederationToken, errorCode:${result.error.serverCode}, errorMsg:${result.error.msg}")
                        Result2.Failure(ApiError(result.error.msg, result.error.serverCode))
                    }
                }
            } ?: run {
                // Reached when a successful status comes back with no body; the HTTP status again
                // supplies the error.
                val errorMsg = response.message()
                val errorCode = response.code()
                Logger2.e("tag_oss", "getFederationToken, errorCode:$errorCode, errorMsg:$errorMsg")
                Result2.Failure(ApiError(errorMsg!!, errorCode))
            }
        }

}
