package com.lanlatix.weparty.message.sessiondetail

import chat.ChatMedia

/** A video the user sent: its cover picture, the user's avatar and its send status. */
class MessageItemVideoOutViewBinder : MessageItemMediaViewBinder(null) {
    override fun pictureUrl(media: ChatMedia?): String? = (media?.image ?: media?.video)?.url
}
