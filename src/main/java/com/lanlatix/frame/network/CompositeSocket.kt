/*
 * Combines HTTP, signing, socket, heartbeat, lifecycle and clearing roles into one type.
 */
package com.lanlatix.frame.network

interface CompositeSocket : HttpClient, RequestSigner, ISocket, HeartbeatListener, LifecycleListener, Clearable
