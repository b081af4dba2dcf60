package com.lanlatix.weparty.room.roomlist

/** A tap on the chat match card of the room list. */
interface ChatMatchClickListener {
    fun onChatMatchClick(data: RoomListChatMatchData)
}
