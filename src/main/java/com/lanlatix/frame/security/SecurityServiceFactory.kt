/*
 * Returns a new SecurityService per call, typed as SecurityChecker.
 */
package com.lanlatix.frame.security

import app.network.api.ServerConfig

object SecurityServiceFactory {
    @Synchronized
    fun create(config: ServerConfig): SecurityChecker {
        return SecurityService(config)
    }
}
