package chatitem

import com.lanlatix.weparty.room.chat.data.ChatOperate

/** A row of the room chat switch: a chat mode and whether it is the room's current one. */
data class ChatOperateItem(val operate: ChatOperate, val isSelected: Boolean)
