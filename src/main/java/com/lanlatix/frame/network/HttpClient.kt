/*
 * Gives OkHttp clients for general, upload and download traffic and typed service instances for
 * general and upload use. It also provides a callback-based request that takes a trace id, headers
 * and a url.
 */
package com.lanlatix.frame.network

import common.ResultCallback
import okhttp3.OkHttpClient

interface HttpClient {
    fun getHttpClient(): OkHttpClient

    fun request(
        traceId: String,
        headers: Map<String, String>,
        url: String,
        callback: ResultCallback<String>
    )

    fun getUploadClient(): OkHttpClient


    fun <T> getService(serviceClass: Class<T>): T

    fun <T> getUploadService(serviceClass: Class<T>): T

    fun getDownloadClient(): OkHttpClient
}
