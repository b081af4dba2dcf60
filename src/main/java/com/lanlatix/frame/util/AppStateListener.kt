package com.lanlatix.frame.util

/**
 * An app lifecycle listener (AppUtil.addActivityCallback) told when the app comes to the foreground or goes to the
 * background, under the names onAppForeground / onAppBackground.
 */
interface AppStateListener : AppLifecycleListener {

    override fun onForeground() = onAppForeground()

    override fun onBackground() = onAppBackground()

    fun onAppForeground() {}

    fun onAppBackground() {}
}
