/*
 * Sends each request to the host currently chosen by HostResolver and reports the outcome back to
 * it. If the request's host differs, its URL is rebuilt with the new host. A success clears that
 * host's error record. Any exception marks the host with an error category and is rethrown
 * unchanged, so the caller still sees the failure.
 */
package app.network.interceptor

import com.lanlatix.frame.network.data.HostError
import host.HostResolver
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Dynamic host switching interceptor
 */
class HostFailoverInterceptor(val hostManager: HostResolver) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val oldUrl = request.url

        val oldHost = oldUrl.host
        // Read once per request. Errors are recorded against this value even when the URL already
        // used it.
        val newHost = hostManager.host
        val host = if (oldHost != newHost) {  // the host is different
            // Only the host part of the URL is swapped; path and query stay as they were.
            val newUrl = oldUrl.newBuilder().host(newHost).build()
            request.newBuilder().url(newUrl).build()
        } else {
            request
        }
        return try {
            val response = chain.proceed(host)
            hostManager.resetHostErrors(newHost)
            response
        } catch (t: UnknownHostException) {
            hostManager.markHostError(newHost, HostError.UNKNOWN_HOST)
            throw t
        } catch (t: SocketTimeoutException) {
            hostManager.markHostError(newHost, HostError.SOCKET_TIMEOUT)
            throw t
        } catch (t: ConnectException) {
            hostManager.markHostError(newHost, HostError.CONNECT_EXCEPTION)
            throw t
        } catch (t: Throwable) {
            hostManager.markHostError(newHost, HostError.OTHER_EXCEPTION)
            throw t
        }
    }
}
