/*
 * Decides whether an incoming push message is shown and reports one statistics event for each
 * decision. When the app is not in the foreground, it reports IGNORE and shows nothing. Otherwise
 * it reports SHOW and hands the message to NotificationUtil on the event channel.
 */
package com.lanlatix.weparty.push

import app.push.PushMessage
import app.push2.PushNotification
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R

object PushMessageHandler {
    fun handlePushMessage(msg: PushMessage) {
        if (!AppUtil.isForeground()) {
            PushStatEvent(PushStatEvent.Action.IGNORE).apply {
                typeKey.setAndChain(msg.messageType.toString())
                pushIdKey.setAndChain(msg.pushId.toString())
                report()
            }
            return
        }
        PushStatEvent(PushStatEvent.Action.SHOW).apply {
            typeKey.setAndChain(msg.messageType.toString())
            pushIdKey.setAndChain(msg.pushId.toString())
            report()
        }
        NotificationUtil.showPushMessage(
            PushNotification(
                msg,
                ResourceHelper.getString(R.string.channel_event)
            )
        )
    }
}
