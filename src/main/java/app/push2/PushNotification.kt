/*
 * Copies a PushMessage's fields into a local notification tied to a channel, reading each once at
 * construction.
 */
package app.push2

import app.push.PushMessage

/**
 * 本地消息通知
 */
class PushNotification(
    pushMessage: PushMessage,
    val channelId: String
) {

    var createTime: Long = pushMessage.pushId

    var expireTime: Long = pushMessage.messageType

    var title: String? = pushMessage.pushTitle

    var content: String? = pushMessage.pushContent

    var iconUrl: String? = pushMessage.deeplink

    /**
     * largeIconUrl reads its "large_icon_url" entry.
     */
    var extras: Map<String, String>? = pushMessage.paramMap

    val largeIconUrl: String?
        get() = extras?.get("large_icon_url")

}
