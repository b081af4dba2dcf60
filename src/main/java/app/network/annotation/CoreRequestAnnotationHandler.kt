/*
 * Flags any request whose method carries CoreRequest by adding the header core_req=1 to the shared
 * builder, ignoring the argument.
 */
package app.network.annotation

import api.CoreRequest
import request.Request

/**
 * 核心请求注解处理器
 *
 */
class CoreRequestAnnotationHandler(private val requestBuilder: Request.Builder) :
    AnnotationHandler<CoreRequest> {

    override fun supports(annotation: Annotation): Boolean {
        return annotation is CoreRequest
    }

    override fun handleAnnotation(annotation: CoreRequest, args: Any?) {
        // 仅作为标识位
        requestBuilder.addHeader("core_req", "1")
    }
}
