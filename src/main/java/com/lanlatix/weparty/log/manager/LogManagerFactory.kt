package com.lanlatix.weparty.log.manager

import app.serviceloader.ServiceLoader

/**
 * Creates the log manager registered for the type in META-INF/services.
 */
object LogManagerFactory {

    inline fun <reified T : Any> create(): T {
        return requireNotNull(ServiceLoader.loadFirst(T::class.java)) { "no implementation of ${T::class.java.name}" }
    }
}
