package api

/**
 * Marks a socket service method as a core request: its message carries info "core_req" = "1", and
 * its reply is counted in the socket message stat.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreRequest
