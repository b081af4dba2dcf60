/*
 * Gathers a socket request's uri, body and headers and wraps them in a SocketMsgWrapper for
 * sending. Builder gives itself to a uri handler, a core-request handler and a body handler, so
 * they can fill its public setters and body. build then applies the arguments and creates a
 * Request.
 */
package request

import app.network.annotation.AnnotationHandler
import app.network.annotation.BodyAnnotationHandler
import app.network.annotation.CoreRequestAnnotationHandler
import app.network.annotation.UriAnnotationHandler
import app.socket.SocketMsg
import app.socket.SocketMsgWrapper

class Request(
    val uri: String?,
    val body: Any?,
    val info: HashMap<String, String>
) : RequestFactory {

    class Builder : RequestFactory.Builder() {
        private var uri: String? = null
        private val headers = hashMapOf<String, String>()

        /**
         * Handlers receive each method annotation in this list order during parseMethod.
         */
        private val methodHandlers: MutableList<AnnotationHandler<out Annotation>> = mutableListOf(
            UriAnnotationHandler(this),
            CoreRequestAnnotationHandler(this),
        )
        private val parameterHandlers: MutableList<AnnotationHandler<out Annotation>> =
            mutableListOf(BodyAnnotationHandler(this))

        fun setUri(uri: String): Builder {
            this.uri = uri
            return this
        }

        var body: Any? = null

        fun addHeader(key: String, `value`: String): Builder {
            headers[key] = value
            return this
        }

        override fun getMethodHandlers(): MutableList<AnnotationHandler<out Annotation>> =
            methodHandlers

        override fun getParameterHandlers(): MutableList<AnnotationHandler<out Annotation>> =
            parameterHandlers

        /**
         * super.build runs applyArguments before body is read. The headers map is passed over as
         * is, so later addHeader calls on this builder also appear in the built Request.
         */
        override fun build(args: Array<Any>): Request {
            super.build(args)
            return Request(uri, body, headers)
        }
    }

    fun toCall(): SocketMsgWrapper<*>? {
        // A non-empty uri and a non-null body are both required; otherwise null is returned.
        return if (uri.isNullOrEmpty() || body == null) {
            null
        } else {
            SocketMsgWrapper(
                SocketMsg(
                    uri,
                    body!!
                ), info
            )
        }
    }
}
