/*
 * Writes a Payload-annotated argument into the shared Request.Builder body, either as the whole
 * body or as one keyed entry of a map body.
 */
package app.network.annotation

import api.Payload
import request.Request

/**
 * 处理请求注解的处理器。
 *
 */
class BodyAnnotationHandler(private val requestBuilder: Request.Builder) :
    AnnotationHandler<Payload> {

    override fun supports(annotation: Annotation): Boolean {
        return annotation is Payload
    }

    override fun handleAnnotation(annotation: Payload, args: Any?) {
        if (annotation.value.isEmpty()) {
            requestBuilder.body = args
        } else {
            // A keyed payload: each such parameter is one field of the data object.
            @Suppress("UNCHECKED_CAST")
            val fields = requestBuilder.body as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>()
            // Keys "a" then "b" give the body {a=.., b=..}; a body already set that is not a
            // mutable map is replaced by a fresh map.
            fields[annotation.value] = args
            requestBuilder.body = fields
        }
    }
}
