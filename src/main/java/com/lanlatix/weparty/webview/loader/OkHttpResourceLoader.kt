/*
 * Serves WebView resource requests through OkHttp for bridge-allowed, non-POST URLs, so loads can
 * use OkHttp's optional disk cache. loadResponse copies the request headers into an OkHttp call
 * and wraps the result body in a WebResourceResponse. It then works out whether the answer came
 * from the cache, from a 304 revalidation or from the network, and reports timing for hosts listed
 * in the config. Failures are logged and reported as events.
 */
package com.lanlatix.weparty.webview.loader

import android.os.SystemClock
import android.webkit.WebResourceResponse
import app.log.Logger2
import com.lanlatix.frame.util.getUrlHost
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.stat.WebViewStatEvent
import com.lanlatix.weparty.webview.util.getCharsetFromHeaders
import com.lanlatix.weparty.webview.util.getMimeTypeFromHeaders
import com.lanlatix.weparty.webview.util.getMimeTypeFromUrl
import java.io.File
import okhttp3.Cache
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpResourceLoader(val config: WebLoaderConfig) : WebResourceHandler {

    /**
     * Built on first use from config: the read timeout is getCacheTime() (60,000 ms by default), a
     * write timeout of 0 means no limit, and a disk cache is added only when getProtocol() returns
     * a directory path.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(20000, java.util.concurrent.TimeUnit.MILLISECONDS)
            .readTimeout(config.getCacheTime(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .writeTimeout(0, java.util.concurrent.TimeUnit.MILLISECONDS)
        val dir = config.getProtocol()
        dir?.let {
            // getSaveTime() is multiplied by 1024 to give bytes; the default 20,480 gives
            // 20,971,520 bytes.
            builder.cache(Cache(File(it), config.getSaveTime() * 1024))
        }
        builder.build()
    }

    override fun loadResponse(request: ResourceRequest): WebResourceResponse? {
        val url = request.url
        val method = request.method
        // Returns null before any network work; reading JSBridgeManager.instance here throws if no
        // initiator was installed, which the catch handles.
        if (method == "POST" || !JSBridgeManager.instance.isBridgeUrl(url)) return null
        var result: WebResourceResponse? = null
        try {
            // Timing covers the call up to the response headers, not reading the body, which stays
            // an open stream.
            val startTime = SystemClock.elapsedRealtime()
            val headers = Headers.Builder()
            request.headers.forEach {
                headers.add(it.key, it.value)
            }
            val builtRequest = Request.Builder()
                .url(url)
                .method(method, null)
                .headers(headers.build())
                .build()

            // Blocks the calling thread until the response headers arrive or a timeout throws.
            val response = okHttpClient.newCall(builtRequest).execute()
            // Prefers the body's Content-Type without parameters, so "text/html; charset=utf-8"
            // becomes "text/html", then falls back to the headers, then to the URL.
            val mimeType = response.body?.contentType()?.let { "${it.type}/${it.subtype}" }
                ?: getMimeTypeFromHeaders(response.headers) ?: getMimeTypeFromUrl(url)
            // If a header name repeats, toMap keeps only the last value.
            var resHeaders = response.headers.toMap()
            val info = WebResourceResponse(
                mimeType,
                getCharsetFromHeaders(response.headers),
                response.body?.byteStream()
            )
            // The WebView receives these final headers; later changes to resHeaders affect only
            // the report.
            info.responseHeaders = resHeaders
            // Because result is set here, a throw below still returns this response rather than
            // null.
            result = info
            var reqHeaders = response.request.headers
            var protocol = response.protocol
            var code = response.code
            // Stays NO_LOCAL_CACHE when the server sent a full response, or when neither a cache
            // nor a network response exists.
            var cacheType = WebCacheType.NO_LOCAL_CACHE
            val cacheResponse = response.cacheResponse
            val networkResponse = response.networkResponse
            // Report the details of the cached or network response when one was used
            when {
                (cacheResponse != null && networkResponse == null) -> {
                    // The response was served from disk without contacting the server, so the
                    // stored request, protocol and code are reported.
                    reqHeaders = cacheResponse.request.headers
                    protocol = cacheResponse.protocol
                    code = cacheResponse.code
                    cacheType = WebCacheType.DIRECT_LOCAL_CACHE
                    resHeaders = cacheResponse.headers.toMap()
                }

            }
            // Network details override the final response's; a 304 means a cached copy was
            // revalidated, while a cache plus network pair with, say, code 200 keeps
            // NO_LOCAL_CACHE.
            networkResponse?.let {
                reqHeaders = it.request.headers
                protocol = it.protocol
                code = it.code
                resHeaders = it.headers.toMap()
                if (it.code == 304) {
                    cacheType = WebCacheType.REDIRECT_LOCAL_CACHE
                }
            }
            val endTime = SystemClock.elapsedRealtime()
            val costTime = endTime - startTime
            // Success is reported only when the URL's host is in getCacheHeaders(); with the
            // default empty set, nothing is reported.
            if (config.getCacheHeaders().contains(getUrlHost(url))) {
                reportLoad(
                    LoaderType.OKHTTP,
                    url,
                    method,
                    cacheType,
                    request.isRedirect,
                    code,
                    protocol.toString(),
                    reqHeaders.toMap(),
                    resHeaders,
                    costTime
                )
            }
            return info
        } catch (e: Throwable) {
            // Catches any Throwable, including filter, header, timeout and I/O errors, and records
            // a LOAD event with the URL, type, method and error text.
            Logger2.w("tag_web_view_res_load", "okhttp load, url:$url, e:$e")
            WebViewStatEvent(WebViewStatEvent.Action.LOAD)
                .also {
                    it.uriParam.setValue(url)
                    it.typeParam.setValue(LoaderType.OKHTTP.type)
                    it.methodParam.setValue(method)
                    it.errorParam.setValue(e.localizedMessage)
                    it.addParams(transformHeaders(request.headers))
                    it.report()
                }
        }
        // Reached only after the catch: null when the failure came before the response was built,
        // otherwise that response.
        return result
    }
}
