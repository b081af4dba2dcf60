package com.lanlatix.weparty.room.roomlist

/** Why a room list shows no rooms: the load failed, or the list is empty. */
enum class RoomListErrorEmptyType {
    NetError,
    PopularEmpty
}
