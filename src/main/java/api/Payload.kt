package api

/**
 * Marks a parameter of a socket service method that is sent as the request's data (as a whole, or
 * under the key `value`).
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Payload(val value: String = "")
