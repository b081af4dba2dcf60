/*
 * Exposes one lazily created delegate as the process-wide deeplink router instance.
 */
package com.lanlatix.frame.router.manager

val deeplinkRouterManager: DeeplinkRouter by lazy { DeeplinkRouterDelegate() }
