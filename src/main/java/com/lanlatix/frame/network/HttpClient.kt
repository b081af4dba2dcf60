package com.lanlatix.frame.network

import common.ResultCallback
import okhttp3.o0Oo0oo_2

/**
 * Separate clients for general, upload and download traffic, plus typed service lookups.
 */
interface HttpClient {
    fun getHttpClient(): o0Oo0oo_2

    fun request(
        traceId: String,
        headers: Map<String, String>,
        url: String,
        callback: ResultCallback<String>
    )

    fun getUploadClient(): o0Oo0oo_2


    fun <T> getService(serviceClass: Class<T>): T

    fun <T> getUploadService(serviceClass: Class<T>): T

    fun getDownloadClient(): o0Oo0oo_2
}
