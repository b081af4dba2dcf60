/*
 * Times requests whose core_req header equals 1 and reports an HTTP stat event for each, whether
 * the call succeeds or throws. Other requests pass through untouched. On success it records the
 * status, protocol, TLS version, elapsed time and, for 2xx responses, the code field from a
 * buffered copy of the JSON body. On failure it reports code 1008 with the exception message and
 * rethrows.
 */
package app.network.interceptor

import android.os.SystemClock
import app.log.AppLogger
import com.lanlatix.frame.network.stat.NetProtocolStatEvent
import com.lanlatix.frame.util.toJsonObject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * http协议性能统计
 */
class ProtocolStatInterceptor : Interceptor {

    /**
     * request(Long.MAX_VALUE) pulls the entire body into memory, so even a very large body is
     * fully buffered here before the caller reads it.
     */
    fun ResponseBody.readBodyText(): String {
        // Buffers the whole body and reads a copy, leaving the body unconsumed for the caller.
        val source = this.source()
        source.request(Long.MAX_VALUE)
        return source.buffer.clone().readUtf8()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // For example, /api/user/info becomes user/info. Every occurrence of /api/ is removed, not
        // only a leading one.
        val uri = url.encodedPath.replace("/api/", "")
        val host = url.host
        val hitStat = request.headers["core_req"] == "1"
        val start = SystemClock.elapsedRealtime()
        try {
            val response = chain.proceed(request)
            if (hitStat) {//命中则统计
                //协议性能统计时，尽可能不要抛出异常
                val code = response.code
                val protocol = response.protocol
                //tls协议版本
                val tlsVersion = response.handshake?.tlsVersion
                // Measured before the body is read, so this covers the time up to the response
                // headers, not the download.
                val duration = SystemClock.elapsedRealtime() - start
                var serverCode = 0
                if (response.isSuccessful) {
                    try {
                        // A null body or null parse result leaves serverCode at 0. A parse error
                        // is logged and also leaves 0.
                        serverCode = response.body?.readBodyText()?.toJsonObject()?.optInt("code") ?: 0
                    } catch (e: Exception) {
                        AppLogger.e("tag_http_stat", "HttpProtocolStatInterceptor, get server code error:$e, request:$request")
                    }
                }
                NetProtocolStatEvent(NetProtocolStatEvent.Action.HTTP).apply {
                    this.uri.setValue(uri)
                    this.code.setValue(code)
                    this.serverCode.setValue(serverCode)
                    this.duration.setValue(duration)
                    this.host.setValue(host)
                    this.protocol.setValue(protocol)
                    this.newVersion.setValue(tlsVersion)
                }.report()
            }
            return response
        } catch (e: Throwable) {
            if (hitStat) {
                val duration = SystemClock.elapsedRealtime() - start
                NetProtocolStatEvent(NetProtocolStatEvent.Action.HTTP).apply {
                    this.uri.setValue(uri)
                    // This path sets no server code, protocol or TLS fields, only the fixed code
                    // 1008, the duration, the error and the host.
                    this.code.setValue(1008)
                    this.duration.setValue(duration)
                    this.error.setValue(e.localizedMessage)
                    this.host.setValue(host)
                }.report()
            }
            //必须要抛异常
            throw e
        }
    }
}
