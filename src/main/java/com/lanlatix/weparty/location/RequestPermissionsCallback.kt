/*
 * Wraps a Boolean callback as a Function1 that passes the permission-grant result through
 * unchanged.
 */
package com.lanlatix.weparty.location

private class RequestPermissionsCallback(private val callback: (granted: Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        callback.invoke(granted)
    }
}
