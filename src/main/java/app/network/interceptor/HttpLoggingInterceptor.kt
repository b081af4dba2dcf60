/*
 * Logs each HTTP exchange passing through an OkHttp chain and returns the response unchanged.
 * intercept copies the request body into text, times chain.proceed, and peeks the response body
 * through a clone of its buffer. It then builds one summary string that logLongMessage writes at
 * error level in chunks. A failed call is logged and rethrown.
 */
package app.network.interceptor

import android.os.SystemClock
import app.log.Logger2
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * http请求数据
 */
class HttpLoggingInterceptor : Interceptor {

    companion object {
        val UTF8: Charset = Charset.forName("UTF-8")

        /**
         * A 4500-character message is logged as chunks of 2000, 2000 and 500.
         */
        const val MAX_LOG_LENGTH = 2000
    }

    /**
     * An empty msg skips the loop and still logs one empty entry.
     */
    fun logLongMessage(msg: String) {
        var tempMsg = msg
        // 按 MAX_LOG_LENGTH 分段截取
        while (tempMsg.length > MAX_LOG_LENGTH) {
            Logger2.e("tag_http_log", tempMsg.substring(0, MAX_LOG_LENGTH))
            tempMsg = tempMsg.substring(MAX_LOG_LENGTH)
        }
        Logger2.e("tag_http_log", tempMsg)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var responseBodyString: String
        val request = chain.request()
        val requestBody = request.body
        val requestBodyString = requestBody?.let {
            val requestBuffer = Buffer()
            it.writeTo(requestBuffer)
            // The charset comes from the request Content-Type when it names one, otherwise UTF-8.
            var charset: Charset? = UTF8
            val contentType = it.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF8)
            }
            requestBuffer.readString(charset!!)
        } ?: ""
        var start = 0L
        var response: Response

        try {
            start = SystemClock.elapsedRealtime()
            response = chain.proceed(request)
        } catch (e: Throwable) {
            // Logs the request and the error, then rethrows so the failure still reaches the
            // caller.
            Logger2.e("tag_http_log", "HttpLoggingInterceptor, \n\trequest:$request, \n\te:$e")
            throw e
        }

        val responseBody = response.body
        responseBodyString = responseBody?.let {
            // Requesting Long.MAX_VALUE buffers the whole body, and reading a clone leaves the
            // buffered bytes for whoever reads the body later.
            val buffer = it.source().apply {
                request(Long.MAX_VALUE) // Buffer the entire body.
            }.buffer
            var charset: Charset? = UTF8
            val contentType = it.contentType()
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    // 不支持的字符集时沿用 UTF-8
                }
            }
            buffer.clone().readString(charset!!)
        } ?: ""

        // Milliseconds from just before proceed until the response body is fully buffered, so
        // download time is included.
        val time = SystemClock.elapsedRealtime() - start

        val protocol = response.protocol
        // handshake is null without TLS, so both fields then log as null.
        val tlsVersion = response.handshake?.tlsVersion
        val cipherSuite = response.handshake?.cipherSuite
        val hasCacheResponse = response.cacheResponse != null
        val hasNetworkResponse = response.networkResponse != null

        val resultInfo = "success, \n" +
                "    time:$time, \n" +
                "    request:$request, \n" +
                "    requestBody:$requestBodyString, \n" +
                "    protocol:$protocol, \n" +
                "    tlsVersion:$tlsVersion, " +
                "cipherSuite:$cipherSuite, \n" +
                "    cacheResponse:$hasCacheResponse, " +
                "networkResponse:$hasNetworkResponse, \n" +
                "    response:$response, \n" +
                "    responseBody:$responseBodyString"
        logLongMessage(resultInfo)
        return response
    }
}
