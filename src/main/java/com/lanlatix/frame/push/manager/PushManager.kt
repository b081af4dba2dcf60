/*
 * Contract for the push layer: handling received messages, reporting device tokens, rebuilding a
 * message from an Intent and supplying the TokenSource it relies on.
 */
package com.lanlatix.frame.push.manager

import android.content.Intent
import app.push.PushMessage
import app.session.token.TokenSource

interface PushManager {

    fun handlePushMessage(pushMessage: PushMessage)

    fun reportToken(token: String)

    fun getPushTokenAndReport()

    fun parsePushMessage(intent: Intent): PushMessage?

    fun setServiceConfig(serviceConfig: TokenSource)

    fun onNewToken(token: String)
}
