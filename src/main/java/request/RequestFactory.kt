/*
 * Base for request builders. parseMethod stores a method's reflective data and gives each method
 * annotation to every method handler. applyArguments later gives each parameter annotation, with
 * its argument, to every parameter handler. parseMethod must run first, because applyArguments
 * indexes the stored parameterAnnotations.
 */
package request

import androidx.annotation.CallSuper
import app.network.annotation.AnnotationHandler
import com.lanlatix.frame.util.SuspendMethodUtil
import java.lang.reflect.Method
import java.lang.reflect.Type

interface RequestFactory {
    abstract class Builder {
        private var isSuspend = false
        var methodAnnotations: Array<Annotation> = arrayOf()
        var parameterTypes: Array<Type> = arrayOf()
        var parameterAnnotations: Array<Array<Annotation>> = arrayOf()

        abstract fun getMethodHandlers(): List<AnnotationHandler<out Annotation>>
        abstract fun getParameterHandlers(): List<AnnotationHandler<out Annotation>>

        @CallSuper
        open fun build(args: Array<Any>): RequestFactory {
            applyArguments(args)
            return Builders()
        }

        fun applyArguments(args: Array<Any>) {
            // The last argument is the continuation of the suspend call and is skipped.
            for (p in 0 until args.size - 1) {
                for (annotation in parameterAnnotations[p]) {
                    // 循环所有参数注解的处理器，对p取参并处理
                    for (annotationHandler in getParameterHandlers()) {
                        annotationHandler.handle(
                            annotation,
                            args[p]
                        )
                    }
                }
            }
        }

        fun parseMethod(method: Method) {
            methodAnnotations = method.annotations
            parameterTypes = method.genericParameterTypes
            parameterAnnotations = method.parameterAnnotations
            isSuspend = SuspendMethodUtil.isSuspend(method)

            // Handlers are not filtered by annotation type here, so each handler receives every
            // annotation.
            for (annotation in methodAnnotations) {
                for (annotationHandler in getMethodHandlers()) {
                    annotationHandler.handle(
                        annotation
                    )
                }
            }
        }

        fun isSuspend() = isSuspend
    }
}
