/*
 * Functional callback that receives a socket connect state together with its reason; as a fun
 * interface, it accepts a lambda.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.network.ISocket.ConnectState
import com.lanlatix.frame.network.ISocket.ConnectStateReason

fun interface ConnectStateListener {
    fun onConnectStateChanged(connectState: ConnectState, reason: ConnectStateReason)
}
