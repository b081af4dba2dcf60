/*
 * Reports a traffic stat event for each response whose body declares a positive length. The event
 * carries the path, host, byte count, elapsed time, protocol and TLS version.
 */
package app.network.interceptor

import android.os.SystemClock
import app.common.AppConfig
import com.lanlatix.frame.network.stat.NetMonitorStatEvent
import okhttp3.Interceptor
import okhttp3.Response

/**
 * okhttp流量统计
 */
class TrafficStatInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = SystemClock.elapsedRealtime()
        // Exceptions from proceed propagate with no stat reported.
        val response = chain.proceed(request)
        val responseBody = response.body
        if (responseBody != null) {
            val url = request.url
            // The body is never read here, so this duration stops at the response headers and
            // excludes download time.
            val duration = SystemClock.elapsedRealtime() - start
            // contentLength is -1 when the length is unknown, as with chunked responses. Such
            // bodies, and empty ones, fail the check below and are not reported.
            val bytesSize = responseBody.contentLength()
            val protocol = response.protocol
            //tls协议版本
            val tlsVersion = response.handshake?.tlsVersion
            //加密套件
            val cipherSuite = response.handshake?.cipherSuite
            if (bytesSize > 0) {
                NetMonitorStatEvent(NetMonitorStatEvent.Action.TRAFFIC).apply {
                    this.uri.setValue(url.encodedPath)
                    this.host.setValue(url.host)
                    this.amount.setValue(bytesSize)
                    this.duration.setValue(duration)
                    this.protocol.setValue(protocol)
                    this.newVersion.setValue(tlsVersion)
                }.report()
            }
            if (AppConfig.isDebug()) {
                // 调试信息，仅拼接不输出
                "url:$url, duration:$duration" +
                        ", bytesSize:$bytesSize, protocol:$protocol, tlsVersion:$tlsVersion, cipherSuite:$cipherSuite"
            }
        }
        return response
    }
}
