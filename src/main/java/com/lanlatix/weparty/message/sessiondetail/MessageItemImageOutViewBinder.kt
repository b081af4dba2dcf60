package com.lanlatix.weparty.message.sessiondetail

import chat.ChatMedia

/** An image the user sent: the picture, the user's avatar and its send status. */
class MessageItemImageOutViewBinder : MessageItemMediaViewBinder(null) {
    override fun pictureUrl(media: ChatMedia?): String? = media?.image?.url
}
