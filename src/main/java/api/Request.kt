package api

/**
 * Marks a service method that is sent as an HTTP request (rather than over the socket).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Request
