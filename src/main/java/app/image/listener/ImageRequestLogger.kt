package app.image.listener

import app.log.Logger2
import com.facebook.imagepipeline.request.ImageRequest
import imagelistener.oOO00O_2

/**
 * 该监听器监听图片加载的请求事件
 */
class ImageRequestLogger : oOO00O_2 {
    companion object {
        private const val TAG = "ImageRequestStaticListener"
    }

    /**
     * Returns true for every request id, including null.
     */
    override fun OooO(requestId: String?): Boolean {
        return true
    }

    override fun OooO00o(requestId: String?, producerName: String?) {
    }

    override fun OooO0O0(requestId: String?, producerName: String?, extraMap: Map<String?, String?>?) {
    }

    override fun OooO0OO(requestId: String?, producerName: String?, t: Throwable?, extraMap: Map<String?, String?>?) {
    }

    override fun OooO0Oo(requestId: String?, producerName: String?, extraMap: Map<String?, String?>?) {
    }

    override fun OooO0o(requestId: String?, producerName: String?, value: String?) {
    }

    override fun OooO0o0(requestId: String?, producerName: String?, successful: Boolean) {
    }

    /**
     * The built text is discarded here; this handler writes nothing to Logger2.
     */
    override fun OooO0oO(
        request: ImageRequest?,
        callerContext: Any?,
        requestId: String?,
        isPrefetch: Boolean
    ) {
        val uri = request?.sourceUri
        StringBuilder().apply {
            append("onRequestStart: ")
            append("requestId:").append(requestId)
            append(", uri:").append(uri)
        }
    }

    override fun OooO0oo(request: ImageRequest?, requestId: String?, isPrefetch: Boolean) {
        val uri = request?.sourceUri
        StringBuilder().apply {
            append("onRequestSuccess: ")
            append("requestId:").append(requestId)
            append(", uri:").append(uri)
        }
    }

    override fun OooOO0(
        request: ImageRequest?,
        requestId: String?,
        throwable: Throwable?,
        isPrefetch: Boolean
    ) {
        val uri = request?.sourceUri
        val message = throwable?.message
        // A null request id, uri or message is appended as the text "null".
        StringBuilder().apply {
            append("onRequestFailure: ")
            append("requestId:").append(requestId)
            append(", uri:").append(uri)
            append(" throwable:").append(message)
        }.also {
            // This is the only handler here that reaches Logger2, and it logs at info level.
            Logger2.logI(TAG, it.toString())
        }
    }

    override fun OooOO0O(requestId: String?) {
        StringBuilder().apply {
            append("onRequestCancellation: ")
            append("requestId:").append(requestId)
        }
    }
}
