package com.lanlatix.weparty.module.email

import com.lanlatix.frame.aab.BaseDynamicModule

/**
 * The module object is itself the IEmailService callers use, and the interface declares nothing
 * beyond ServiceHolder.
 */
object EmailModule : BaseDynamicModule<IEmailService>(IEmailService::class), IEmailService {
    override fun getFeatureName(): String = "email"

    // Empty fallback service; it holds no inner service
    override fun emptyService(): IEmailService = object : IEmailService {
        override fun getService(): IEmailService? = null
    }
}
