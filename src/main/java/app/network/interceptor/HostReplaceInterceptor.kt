/*
 * Passes each request URL string through RequestSigner.sign and sends the rebuilt request on. It
 * logs the old and new host whenever the returned string differs.
 */
package app.network.interceptor

import android.util.Log
import com.lanlatix.frame.network.RequestSigner
import okhttp3.Interceptor
import okhttp3.Response

class HostReplaceInterceptor(private val host: RequestSigner) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val hostOld = request.url.host
        val oldUrl = request.url.toString()
        val newUrl = host.sign(oldUrl)
        // url(String) throws IllegalArgumentException if sign returns something that is not an
        // http or https URL.
        val newRequest = request.newBuilder().url(newUrl).build()
        val hostNew = newRequest.url.host
        if (newUrl != oldUrl) {
            Log.i("tag_http_host_replace", "oldHost:$hostOld, newHost:$hostNew")
        }
        return chain.proceed(newRequest)
    }
}
