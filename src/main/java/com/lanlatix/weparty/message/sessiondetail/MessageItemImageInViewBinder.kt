package com.lanlatix.weparty.message.sessiondetail

import chat.ChatMedia

/** An image from the peer: the picture, with the peer's avatar. */
class MessageItemImageInViewBinder(uid: Long) : MessageItemMediaViewBinder(uid) {
    override fun pictureUrl(media: ChatMedia?): String? = media?.image?.url
}
