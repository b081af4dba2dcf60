// Stand-in for the SVGA player library's parser (com.opensource.svgaplayer.SVGAParser). No SVGA decoder is
// available here: every decode reports an error to its callback, on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.opensource.svgaplayer.control.SvgaVideoEntityLoader
import java.io.InputStream
import java.net.URL

class SVGAParser(context: Context? = null) {

    interface ParseCallback {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError(e: Throwable?)
    }

    /** The pipeline's decode callback. */
    interface OooO0O0_2 {
        fun OooO00o(svgaEntity: SVGAVideoEntity)
        fun onError(throwable: Throwable?)
    }

    private var context: Context? = context?.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Sets the context the parser reads assets with. */
    fun Oooo00O(context: Context) {
        this.context = context.applicationContext
    }

    /** Decodes the named asset (or the URL string) into the callback. */
    fun OooOOoo(name: String, callback: ParseCallback?) = fail(callback, name)

    fun OooOOoo(name: String, callback: ParseCompletion?) = fail(callback, name)

    /** Decodes the animation at the URL into the callback. */
    fun OooOoo(url: URL, callback: ParseCallback?) = fail(callback, url.toString())

    fun OooOoo(url: URL, callback: ParseCompletion?) = fail(callback, url.toString())

    /** Decodes the animation at the path into the callback. */
    fun OooOo0o(path: String, callback: ParseCallback?) = fail(callback, path)

    /** Decodes the SVGA at url, suspending until done: with no decoder here, a failure. */
    suspend fun OooOoo0(url: String): resource.Resource<SVGAVideoEntity> =
        resource.Resource.Failure(app.common.ApiError("no SVGA decoder: $url"))

    fun decodeFromAssets(name: String, callback: ParseCallback?) = fail(callback, "assets/$name")

    fun decodeFromAssets(name: String, callback: ParseCompletion?) = fail(callback, "assets/$name")

    fun decodeFromURL(url: URL, callback: ParseCallback?) = fail(callback, url.toString())

    fun decodeFromURL(url: URL, callback: ParseCompletion?) = fail(callback, url.toString())

    fun decodeFromInputStream(inputStream: InputStream, cacheKey: String, callback: ParseCallback?) =
        fail(callback, cacheKey)

    fun parse(url: URL, callback: ParseCompletion?) = fail(callback, url.toString())

    /** Decodes the stream of the animation at url, unzipping it to unzipPath; closes the stream when asked. */
    fun OooOO0o(url: String, stream: InputStream, unzipPath: String, callback: OooO0O0_2?, closeStream: Boolean, priority: Int) {
        if (closeStream) stream.close()
        fail(callback, url)
    }

    /** Decodes the animation already unzipped at unzipPath, through the loader when one is given. */
    fun OooOO0O(url: String, unzipPath: String, callback: OooO0O0_2?, loader: SvgaVideoEntityLoader?, priority: Int) =
        fail(callback, url)

    private fun fail(callback: ParseCallback?, source: String) {
        mainHandler.post { callback?.onError() }
    }

    private fun fail(callback: OooO0O0_2?, source: String) {
        mainHandler.post { callback?.onError(UnsupportedOperationException("no SVGA decoder: $source")) }
    }

    private fun fail(callback: ParseCompletion?, source: String) {
        mainHandler.post { callback?.onError(UnsupportedOperationException("no SVGA decoder: $source")) }
    }

    companion object OooO0o0 {
        private val shared = SVGAParser()

        /** The parser shared by every caller. */
        fun OooO0OO(): SVGAParser = shared
    }
}
