package chat

import android.view.View
import app.chat.message2.Message2
import app.chat.message2.SayHiMessageData

/**
 * What the room chat's rows ask of the chat list: a tap on a user (avatar or name), a long press on a message, a
 * tap on the say-hi gift of a text. The row binders name it also as AvatarClickListener, AvatarListener,
 * ChatListener and MessageOpListener.
 */
interface MessageListener {
    fun onAvatarClick(uid: Long)

    fun popupMessageOpWindow(view: View, message: Message2)

    fun sendSayHiGift(gift: SayHiMessageData)
}
