/*
 * Lazily creates one shared HostReplaceManager and returns it as IHostReplaceManager on every
 * call.
 */
package com.lanlatix.weparty.network.host

private val managerLazy = lazy { HostReplaceManager() }
fun getHostReplaceManager(): IHostReplaceManager = managerLazy.value
