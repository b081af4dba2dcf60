package com.lanlatix.frame.network.socket.annotation

/**
 * The socket uri a service method is sent under (read by UriAnnotationHandler as `value`).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Uri(val value: String)
