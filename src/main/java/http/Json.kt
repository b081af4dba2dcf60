package http

/**
 * Marks an HTTP service method whose body is sent as JSON (the network service's Gson converter).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Json
