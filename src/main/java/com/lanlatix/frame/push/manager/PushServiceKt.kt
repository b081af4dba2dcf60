/*
 * Process-wide PushManager, created as a PushService on first access and shared afterward.
 */
package com.lanlatix.frame.push.manager

val pushService: PushManager by lazy {
    PushService()
}
