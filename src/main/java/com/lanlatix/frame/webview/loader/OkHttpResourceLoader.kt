/*
 * Loads WebView resource requests through a lazily built OkHttp client and returns a
 * WebResourceResponse, or null to decline the request. Only non-POST requests whose URL passes
 * JSBridgeManager.instance.shouldIntercept are re-sent with their headers. The mime type falls
 * back from the body content type to the headers and then to the URL. The status, protocol and
 * headers come from the cache or network response and are reported with timing for hosts in
 * config.reportHosts. Failures are logged and reported as a LOAD event.
 */
package com.lanlatix.frame.webview.loader

import android.os.Build
import android.os.SystemClock
import android.webkit.WebResourceResponse
import com.lanlatix.frame.util.getHost
import com.lanlatix.frame.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.frame.webview.stat.WebViewStatEvent
import logging.Logger
import mime.getEncoding
import mime.getMimeType
import mime.getMimeTypeFromUrl
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpResourceLoader(val config: WebResourceLoaderConfig) : WebResourceLoaderApi {

    /**
     * The client is built on first use, so readTimeout, cacheDir and cacheSize are read once;
     * later config changes never reach it.
     */
    private val okHttpClient = lazy {
        OkHttpClient.Builder().run {
            OooO0o0(20000L, TimeUnit.MILLISECONDS)
            OoooO(config.readTimeout, TimeUnit.MILLISECONDS)
            o0OoOo0(0, TimeUnit.MILLISECONDS)
            // Without a cacheDir, no Cache is attached; cacheSize is multiplied by 1024 for
            // OkHttp's byte limit, so 10240 gives 10 MiB.
            config.cacheDir?.let {
                cache(Cache(File(it), config.cacheSize * 1024))
            }
            build()
        }
    }

    val client: OkHttpClient
        get() = okHttpClient.value

    override fun loadResource(request: WebResourceRequest): WebResourceResponse? {
        // POST is always declined; OkHttp's method() rejects POST with a null body, which is
        // passed below.
        if (request.method == "POST") return null
        val url = request.url
        if (!JSBridgeManager.instance.shouldIntercept(url)) return null
        val method = request.method
        // Kept outside the try so a failure after the response is built still returns it
        var webResponse: WebResourceResponse? = null
        return try {
            val t0 = SystemClock.elapsedRealtime()
            val builder = Headers.Builder()
            request.headers.forEach {
                builder.OooO00o(it.key, it.value)
            }
            val req = Request.Builder()
                .OooOo0o(url)
                .method(method, null)
                .headers(builder.build())
                .build()
            // execute() blocks this thread until the headers arrive; the body stream goes into
            // WebResourceResponse unread, so the WebView reads it later.
            val resp = client.newCall(req).execute()
            val respBody = resp.body
            val contentType = resp.body?.contentType()
            // When the body or its content type is missing, the header and URL fallbacks run in
            // turn and may still leave the mime type null.
            var mimeType: String? =
                if (respBody != null && contentType != null) contentType.OooO() + "/" + contentType.OooO0oo() else null
            if (mimeType == null) mimeType = resp.headers.getMimeType()
            if (mimeType == null) mimeType = url.getMimeTypeFromUrl()
            var responseHeaders = resp.headers.toMap()
            webResponse = WebResourceResponse(mimeType, resp.headers.getEncoding(), resp.body?.byteStream())
            // setResponseHeaders exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webResponse.setResponseHeaders(responseHeaders)
            }
            var requestHeaders = resp.request.headers
            var protocol = resp.protocol
            var code = resp.code
            var cacheType = WebCacheType.NO_LOCAL_CACHE
            val networkResponse = resp.OooOo()
            val cacheResponse = resp.Oooo0o()
            // The two branches exclude each other: a present cacheResponse always supplies the
            // values, and only a 304 from it sets REDIRECT_LOCAL_CACHE.
            if (networkResponse != null && cacheResponse == null) {
                requestHeaders = networkResponse.request.headers
                protocol = networkResponse.protocol
                code = networkResponse.code
                cacheType = WebCacheType.DIRECT_LOCAL_CACHE
                responseHeaders = networkResponse.headers.toMap()
            }
            if (cacheResponse != null) {
                requestHeaders = cacheResponse.request.headers
                protocol = cacheResponse.protocol
                code = cacheResponse.code
                responseHeaders = cacheResponse.headers.toMap()
                if (cacheResponse.code == 304) {
                    cacheType = WebCacheType.REDIRECT_LOCAL_CACHE
                }
            }
            // Covers the wait for headers only, not the later reading of the body.
            val latency = SystemClock.elapsedRealtime() - t0
            // Successful loads are reported only for listed hosts, while failures below are
            // reported for every host.
            if (url.getHost() in config.reportHosts) {
                reportLoad(
                    LoaderType.OKHTTP,
                    url,
                    method,
                    cacheType,
                    request.isForMainFrame,
                    code,
                    protocol.toString(),
                    requestHeaders.toMap(),
                    responseHeaders,
                    latency,
                )
            }
            webResponse
        } catch (t: Throwable) {
            Logger.e(
                "tag_web_view_res_load",
                "okhttp load, url:$url, e:$t"
            )
            WebViewStatEvent(WebViewStatEvent.Action.LOAD).apply {
                uriStat.setValue(url)
                typeStat.setValue(LoaderType.OKHTTP.type)
                methodStat.setValue(method)
                errorStat.setValue(t.localizedMessage)
                putAllParams(processHeaders(request.headers))
            }.report()
            webResponse
        }
    }
}
