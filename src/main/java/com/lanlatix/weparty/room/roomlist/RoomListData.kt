package com.lanlatix.weparty.room.roomlist

/**
 * One loaded page of a room list: the list's tags and its rows.
 */
data class RoomListData(val tags: List<String>, val items: List<RoomListItem>)
