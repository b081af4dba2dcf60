package chatlistener

import chatitem.ChatOperateItem

/** Hears a tap on a row of the room chat switch. */
interface RoomChatSwitchListener {
    fun onRoomChatOpItemClick(item: ChatOperateItem)
}
