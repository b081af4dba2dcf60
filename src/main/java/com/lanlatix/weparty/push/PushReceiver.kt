/*
 * Connects the TokenSource callbacks to app services. The socket comes from the App instance and
 * login state from AccountModule. Incoming messages go to PushMessageHandler and new tokens to
 * AttributionModule.
 */
package com.lanlatix.weparty.push

import app.push.PushMessage
import app.session.token.TokenSource
import com.lanlatix.frame.network.CompositeSocket
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.attribution.AttributionModule

class PushReceiver : TokenSource {
    override fun getApi(): CompositeSocket {
        return App.instance.getNetworkService()
    }

    override fun isLoggedIn(): Boolean {
        return AccountModule.isLoggedIn()
    }

    /**
     * Every message received goes through the foreground check in handlePushMessage.
     */
    override fun addObserver(msg: PushMessage) {
        PushMessageHandler.handlePushMessage(msg)
    }

    override fun onNewToken(token: String) {
        AttributionModule.setToken(token)
    }

}
