/*
 * Listens to Fresco image pipeline request events and writes a line through Logger2 when a request
 * fails. The line holds the request id, the source URI and the throwable message. Producer-level
 * callbacks have empty bodies.
 */
package app.image.listener

import app.log.Logger2
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.listener.RequestListener

/**
 * 该监听器监听图片加载的请求事件
 */
class ImageRequestLogger : RequestListener {
    companion object {
        /**
         * Tag passed to Logger2.logI for each line this class logs.
         */
        private const val TAG = "ImageRequestStaticListener"
    }

    /**
     * Returning true asks the pipeline to fill the extra maps given to the producer finish
     * callbacks, though those handlers do nothing with them.
     */
    override fun requiresExtraMap(requestId: String?): Boolean {
        return true
    }

    override fun onProducerStart(requestId: String?, producerName: String?) {
    }

    override fun onProducerFinishWithSuccess(requestId: String?, producerName: String?, extraMap: Map<String?, String?>?) {
    }

    override fun onProducerFinishWithFailure(requestId: String?, producerName: String?, t: Throwable?, extraMap: Map<String?, String?>?) {
    }

    override fun onProducerFinishWithCancellation(requestId: String?, producerName: String?, extraMap: Map<String?, String?>?) {
    }

    override fun onProducerEvent(requestId: String?, producerName: String?, value: String?) {
    }

    override fun onUltimateProducerReached(requestId: String?, producerName: String?, successful: Boolean) {
    }

    override fun onRequestStart(
        request: ImageRequest?,
        callerContext: Any?,
        requestId: String?,
        isPrefetch: Boolean
    ) {
        // A null request gives a null uri, which StringBuilder appends as the text null.
        val uri = request?.sourceUri
        StringBuilder().apply {
            append("onRequestStart: ")
            append("requestId:").append(requestId)
            append(", uri:").append(uri)
        }
    }

    override fun onRequestSuccess(request: ImageRequest?, requestId: String?, isPrefetch: Boolean) {
        val uri = request?.sourceUri
        StringBuilder().apply {
            append("onRequestSuccess: ")
            append("requestId:").append(requestId)
            append(", uri:").append(uri)
        }
    }

    override fun onRequestFailure(
        request: ImageRequest?,
        requestId: String?,
        throwable: Throwable?,
        isPrefetch: Boolean
    ) {
        val uri = request?.sourceUri
        // A null throwable, or one without a message, appears as the text null in the log line.
        val message = throwable?.message
        StringBuilder().apply {
            append("onRequestFailure: ")
            append("requestId:").append(requestId)
            append(", uri:").append(uri)
            append(" throwable:").append(message)
        }.also {
            // The text is fully built inside apply before also hands it to Logger2, so the log
            // line always carries all three fields.
            Logger2.logI(TAG, it.toString())
        }
    }

    override fun onRequestCancellation(requestId: String?) {
        StringBuilder().apply {
            append("onRequestCancellation: ")
            append("requestId:").append(requestId)
        }
    }
}
