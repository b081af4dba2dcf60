/*
 * Bare RequestFactory whose nested Default builder starts with no handlers.
 */
package request

import app.network.annotation.AnnotationHandler

internal class Builders : RequestFactory {
    /**
     * Both lists start empty, so parseMethod and applyArguments walk the annotations without
     * handling any until handlers are added to the returned mutable lists.
     */
    class Default : RequestFactory.Builder() {
        private val methodHandlers: MutableList<AnnotationHandler<out Annotation>> =
            mutableListOf()
        private val parameterHandlers: MutableList<AnnotationHandler<out Annotation>> =
            mutableListOf()

        override fun getMethodHandlers(): MutableList<AnnotationHandler<out Annotation>> =
            methodHandlers

        override fun getParameterHandlers(): MutableList<AnnotationHandler<out Annotation>> =
            parameterHandlers
    }
}
