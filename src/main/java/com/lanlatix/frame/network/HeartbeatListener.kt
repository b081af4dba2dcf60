/*
 * Single callback for a heartbeat event, one of CompositeSocket's roles.
 */
package com.lanlatix.frame.network

interface HeartbeatListener {
    fun onHeartbeat()
}
