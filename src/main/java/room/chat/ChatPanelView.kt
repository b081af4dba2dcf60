/*
 * Contract for a chat panel that receives frame events. It can replace or extend its shown
 * Message2 list, update one item by position, and react to input edits and at-me actions.
 */
package room.chat

import android.text.Editable
import app.chat.message2.Message2
import app.room.model.AtMeMessage
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData

interface ChatPanelView : FrameEvent {
    fun showMessages(messages: List<Message2>)
    fun appendMessages(messages: List<Message2>)
    fun onItemUpdated(position: Int, message: Message2)
    fun onInputChanged(text: Editable?)
    fun getMessageList(): NoSendCacheValueLiveData<List<Message2>>
    fun handleAction(action: AtMeMessage?)
}
