/*
 * Builds a new GoogleService for each call, with creation synchronized.
 */
package com.lanlatix.frame.googleservice

object GoogleServiceFactory {
    @Synchronized
    fun create(config: ReferrerCallback): GoogleServiceApi {
        return GoogleService(config)
    }
}
