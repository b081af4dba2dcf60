package api

/**
 * The path (under the HTTP base URL) that an HTTP service method posts to.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Path(val value: String)
