/*
 * Copies a Uri annotation's value onto the shared Request.Builder via setUri, ignoring any
 * argument passed alongside it.
 */
package app.network.annotation

import com.lanlatix.frame.network.socket.annotation.Uri
import request.Request

/**
 * Uri注解处理器
 *
 */
class UriAnnotationHandler(private val requestBuilder: Request.Builder) :
    AnnotationHandler<Uri> {

    override fun supports(annotation: Annotation): Boolean {
        return annotation is Uri
    }

    override fun handleAnnotation(annotation: Uri, args: Any?) {
        requestBuilder.setUri(annotation.value)
    }
}
