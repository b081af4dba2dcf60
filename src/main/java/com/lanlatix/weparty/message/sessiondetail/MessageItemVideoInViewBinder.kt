package com.lanlatix.weparty.message.sessiondetail

import chat.ChatMedia

/** A video from the peer: its cover picture, with the peer's avatar. */
class MessageItemVideoInViewBinder(uid: Long) : MessageItemMediaViewBinder(uid) {
    override fun pictureUrl(media: ChatMedia?): String? = (media?.image ?: media?.video)?.url
}
