/*
 * Builds and sends analytics events for the room information page under the event name
 * "room_information", with the action given at construction. The companion makes one event per
 * call, fills room id, owner uid and page from the room service (plus the button for clicks), then
 * reports it.
 */
package com.lanlatix.weparty.room.attr.info.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent2

class RoomInfoStatEvent(private val statAction: StatAction) : RoomBaseStatEvent2("room_information") {

    override val action: StatAction
        get() = statAction

    /**
     * Each constant's value is the code sent with the event, while desc holds a readable label.
     */
    enum class Page(override val value: String, val desc: String) : StatAction {
        ROOM_INFO("1", "房间详情页")
    }

    enum class Btn(override val value: String, val desc: String) : StatAction {
        FOLLOWING("1", "关注"),
        UN_FOLLOWING("2", "取关")
    }

    val btnValue = EventParam("btn")
    val pageValue = EventParam("page")

    companion object StatReporter {

        fun reportBtnClick(btn: Btn) {
            RoomInfoStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                roomId.withValue(getRoomService().uid)
                // When roomInfo is null, null is passed to withValue here.
                ownerUid.withValue(getRoomService().roomInfo?.ownerUid)
                btnValue.withValue(btn)
                pageValue.withValue(Page.ROOM_INFO)
            }.report()
        }

        fun reportShow() {
            RoomInfoStatEvent(CommonEventValue.Action.SHOW).apply {
                roomId.withValue(getRoomService().uid)
                ownerUid.withValue(getRoomService().roomInfo?.ownerUid)
                pageValue.withValue(Page.ROOM_INFO)
            }.report()
        }
    }
}
