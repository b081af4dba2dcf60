package com.lanlatix.weparty

import com.lanlatix.weparty.debug.DebugPrefs
import stubs.server.LocalServer

/**
 * The program as the tests that need the server start it: the debug settings point at the server stand-in before
 * App's onCreate, as they stand when set on the debug screen and the app restarted. The network service fixes its
 * base URL and host when first used, and App's own start may first use it on a background thread (the device id).
 */
class AppOnStandInServer : App() {

    override fun onCreate() {
        val server = LocalServer.start()
        DebugPrefs.httpUrl = server.httpUrl()
        DebugPrefs.socketUrl = server.socketUrl()
        super.onCreate()
    }
}
