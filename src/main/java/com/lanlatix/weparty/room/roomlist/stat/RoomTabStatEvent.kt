/*
 * Defines the "room_tab_click" statistics event. The caller picks its action from one of the
 * nested enums, and its fields are parameters named by fixed keys.
 */
package com.lanlatix.weparty.room.roomlist.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class RoomTabStatEvent(override val action: StatAction) : BaseStatEvent("room_tab_click") {
    /**
     * Each enum pairs a string code, exposed as the StatAction value, with a readable description;
     * the same codes "1" and "2" recur across Type, Page and Btn.
     */
    enum class Type(override val value: String, val desc: String) : StatAction {
        Follow("1", "关注"),
        POPULAR("2", "热门")
    }

    enum class Page(override val value: String, val desc: String) : StatAction {
        FOLLOW("1", "关注"),
        POPULAR("2", "热门"),
        ROOM_TAB("3", "room_tab")
    }

    enum class Btn(override val value: String, val desc: String) : StatAction {
        FOLLOW("1", "关注"),
        POPULAR("2", "热门")
    }

    val page = EventParam("page")
    val btn = EventParam("btn")
    val result = EventParam("result")
    val roomId = EventParam("room_id")
    //房间名称
    val roomName = EventParam("room_name")

    val roomList = EventParam("room_list")
    val roomPosition = EventParam("room_position")
}
