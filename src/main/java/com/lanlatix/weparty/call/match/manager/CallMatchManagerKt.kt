/*
 * Provides one lazily created CallMatchManager that every getCallMatchManager caller shares.
 */
package com.lanlatix.weparty.call.match.manager

private val callMatchManagerLazy = lazy { CallMatchManager() }
fun getCallMatchManager(): ICallMatchManager = callMatchManagerLazy.value
