package com.lanlatix.weparty.attribution.manager

/**
 * Default lazy is synchronized, so one AttributionManager is created.
 */
val attributionManagerLazy = lazy { AttributionManager() }

fun attributionManager(): IAttributionManager = attributionManagerLazy.value
