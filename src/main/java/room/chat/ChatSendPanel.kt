/*
 * Adds sending to the chat panel: a batch with no result, or a single message whose result arrives
 * through LiveData.
 */
package room.chat

import androidx.lifecycle.LiveData
import app.chat.message2.Message2
import app.common.Result2

interface ChatSendPanel : ChatPanelView {
    fun sendMessages(messages: List<Message2>)
    fun sendMessage(message: Message2): LiveData<Result2<Any>?>
}
