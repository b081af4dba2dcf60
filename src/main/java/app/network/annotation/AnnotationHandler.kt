package app.network.annotation

/**
 * 注解处理器接口
 *
 */
interface AnnotationHandler<A : Annotation> {

    /**
     * 判断此处理器是否支持处理给定的注解。
     *
     * @param annotation 要处理的注解
     * @return 如果支持处理返回 true，否则返回 false
     */
    fun supports(annotation: Annotation): Boolean

    /**
     * 处理注解的方法。该方法是一个默认方法，如果支持处理给定的注解，则处理该注解及其相关联的对象。
     *
     * @param annotation 要处理的注解对象
     * @param args       注解所关联的对象，可选
     */
    fun handle(annotation: Annotation, args: Any? = null) {
        // Unsupported annotations are ignored silently, so a caller can offer every annotation to
        // every handler.
        if (!supports(annotation)) {
            return
        }
        // The unchecked cast relies on supports() only accepting instances of A; otherwise this
        // throws ClassCastException.
        handleAnnotation(annotation as A, args)
    }

    /**
     * 处理此处理器所对应类型的注解。
     *
     * @param annotation 注解实例
     */
    fun handleAnnotation(annotation: A, args: Any?)
}
