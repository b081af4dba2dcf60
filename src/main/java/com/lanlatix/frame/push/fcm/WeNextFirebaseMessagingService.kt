/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the shared pushService. An
 * incoming data payload becomes a PushMessage before it is handed on, while a new registration
 * token is first reported and then passed to onNewToken.
 */
package com.lanlatix.frame.push.fcm

import com.lanlatix.frame.push.manager.pushService
import app.push.PushMessage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class WeNextFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Any payload carrying this key is dropped before a PushMessage is built.
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            return
        }

        val pushMessage = remoteMessage.data.let {
            // A missing or non-numeric id becomes -1, so a push_id of "abc" gives -1; the whole
            // data map is kept as paramMap.
            PushMessage(
                pushId = it["push_id"]?.toLongOrNull() ?: -1L,
                messageType = it["msgtype"]?.toLongOrNull() ?: -1L,
                pushTitle = it["title"],
                pushContent = it["message"],
                deeplink = it["deeplink"],
                paramMap = it
            )
        }
        pushService.handlePushMessage(pushMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        pushService.reportToken(token)
        pushService.onNewToken(token)
    }
}
