/*
 * Defines the "room_create_click" statistics event for the room-creation page. It carries named
 * parameters and two enums of StatAction values: Btn for the create and return buttons, and Page
 * for the page identifier.
 */
package com.lanlatix.weparty.room.create.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class RoomCreateStatEvent(
    override val action: StatAction
) : BaseStatEvent("room_create_click") {

    val btn = EventParam("btn")
    val pic = EventParam("pic")
    val roomName = EventParam("room_name")
    val roomId = EventParam("room_id")
    val result = EventParam("result")
    var code = EventParam("code")
    var error = EventParam("error")
    val page = EventParam("page")
    /**
     * Each enum constant pairs the value it supplies to StatAction with a Chinese description.
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        CREATE_ROOM("create_room", "点击创建房间"),
        RETURN("return", "点击返回上一页")
    }

    enum class Page(override val value: String, val desc: String) : StatAction {
        CREATE_ROOM("1", "创建房间页面")
    }
}
