package api

/**
 * Marks the parameter of an HTTP service method that is sent as the request's JSON body.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Body
