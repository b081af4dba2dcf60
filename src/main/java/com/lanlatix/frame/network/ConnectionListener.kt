/*
 * Callbacks for connected and disconnected events; NetworkConfig2 extends this interface.
 */
package com.lanlatix.frame.network

interface ConnectionListener {
    fun onDisconnected()
    fun onConnected()
}
