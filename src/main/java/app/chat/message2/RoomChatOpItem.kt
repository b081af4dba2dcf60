/*
 * Pairs a chat operation with whether it is currently selected.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.ChatOperate

data class RoomChatOpItem(
    val op: ChatOperate,
    val selected: Boolean,
)
