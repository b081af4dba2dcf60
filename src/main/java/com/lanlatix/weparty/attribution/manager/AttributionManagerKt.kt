/*
 * Exposes one shared attribution service, creating its AttributionManager on first request.
 */
package com.lanlatix.weparty.attribution.manager

import com.lanlatix.weparty.module.attribution.IAttributionService

/**
 * Kept public so callers can check isInitialized(); the default synchronized lazy builds one
 * instance even if threads race on first access.
 */
val attributionManagerLazy = lazy { AttributionManager() }

fun attributionManager(): IAttributionService = attributionManagerLazy.value
