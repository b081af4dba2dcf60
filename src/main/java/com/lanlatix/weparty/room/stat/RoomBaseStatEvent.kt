/*
 * Builds and reports "room_base" statistics events. createEvent fills the room id, name and owner
 * from the room service, and reportBtnClick adds the clicked button and an optional result before
 * reporting. The nested enums supply the action and parameter values as codes.
 */
package com.lanlatix.weparty.room.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.weparty.room.sdk.service.getRoomService

class RoomBaseStatEvent(override val action: StatAction) :
    BaseStatEvent("room_base") {

    enum class Page(
        override val value: String,
        val desc: String
    ): StatAction {
        ROOM_PAGE("room_page", "房间页面"),
    }

    enum class Btn(override val value: String, val desc: String): StatAction {
        FOLLOWING("1", "关注"),
        ROOM_INFO("2", "房间信息"),
        MIC_POS("3", "麦位"),
        SPEAKER("4", "扬声器"),
        MIC("5", "麦克风"),
        INPUT_BOX("6", "公屏"),
        GIFT_ENTRANCE("7", "房间送礼入口"),
        ROOM_SETTING("8", "房间设置"),
        CLOSE_ROOM("9", "关房"),
        EMOTION_ENTRANCE("10", "表情入口"),
        PLAY_CENTER_ENTRANCE("11", "玩法中心"),
    }

    /**
     * One code serves both close and unfollow, the other both open and follow, depending on the
     * button.
     */
    enum class Result(override val value: String, val desc: String): StatAction {
        CLOSE("1", "关闭/取关"),
        OPEN("2", "打开/关注"),
    }

    val roomId = EventParam("room_id")
    val btn = EventParam("btn")
    val roomName = EventParam("room_name")
    val result = EventParam("result")
    /**
     * page, duration and sid are not filled by the helpers below.
     */
    val page = EventParam("page")
    val ownerId = EventParam("owner_id")
    val duration = EventParam("duration")
    val sid = EventParam("sid")

    companion object {
        fun createEvent(action: StatAction): RoomBaseStatEvent {
            return RoomBaseStatEvent(action).apply {
                // Room data is read from the room service when the event is created; when roomInfo
                // is null, the name and owner get null.
                roomId.withValue(getRoomService().roomId)
                roomName.withValue(getRoomService().roomInfo?.roomName)
                ownerId.withValue(getRoomService().roomInfo?.ownerUid)
            }
        }

        fun reportBtnClick(btn: Btn, result: Result? = null) =
            createEvent(CommonEventValue.Action.BTN_CLICK).apply {
                this.btn.withValue(btn)
                this.result.withValue(result)
            }.report()
    }
}
