/*
 * Callbacks for moving to the foreground and the background; CompositeSocket includes them.
 */
package com.lanlatix.frame.network

interface LifecycleListener {
    fun onForeground()
    fun onBackground()
}
