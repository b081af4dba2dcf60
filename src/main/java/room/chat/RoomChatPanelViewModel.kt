/*
 * Sets the chat panel status and reports whether input or emoji views are shown. It exposes a list
 * of mic statuses, and close delivers its outcome through LiveData.
 */
package room.chat

import androidx.lifecycle.LiveData
import app.common.Result2
import app.room.model.UserMicStatus
import com.lanlatix.weparty.module.room.data.RoomChatMessagePanelStatus

interface RoomChatPanelViewModel {
    fun setPanelStatus(status: RoomChatMessagePanelStatus)
    fun getMessageList(): LiveData<List<UserMicStatus>>
    fun isInputShown(): Boolean
    fun isEmojiShown(): Boolean

    fun close(): LiveData<Result2<Any?>?>
}
