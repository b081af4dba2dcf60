package app.network.annotation

import api.Body
import request.Request

/**
 * 处理请求注解的处理器。
 *
 */
class BodyAnnotationHandler(private val requestBuilder: Request.Builder) :
    AnnotationHandler<Body> {

    override fun supports(annotation: Annotation): Boolean {
        return annotation is Body
    }

    /**
     * args is passed through unchanged and may be null, the default of handle().
     */
    override fun handleAnnotation(annotation: Body, args: Any?) {
        requestBuilder.setBody(args)
    }
}
