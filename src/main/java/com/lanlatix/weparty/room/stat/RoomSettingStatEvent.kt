/*
 * Records "room_setting" statistics events for the room settings page. Each companion function
 * builds an event with its action, sets parameters through withValue and ends with report(), so
 * any new value must be set before that call. The public properties are aliases over the private
 * parameters, so the key written follows the getter, not the property name.
 */
package com.lanlatix.weparty.room.stat

import com.lanlatix.frame.statistics.BaseStatEvent.EventParam
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.weparty.room.sdk.service.getRoomService

class RoomSettingStatEvent(private val action2: StatAction) : RoomBaseStatEvent2("room_setting") {

    private val btnParam = EventParam("btn")
    private val pageParam = EventParam("page")
    private val switchParam = EventParam("switch")
    private val resultParam = EventParam("result")
    private val errorParam = EventParam("error")
    val duration = EventParam("duration")

    /**
     * Key mapping: ownerId writes "btn", result writes "page", roomId writes "result", roomName
     * writes "switch" and page writes "error".
     */
    val ownerId: EventParam get() = btnParam
    val result: EventParam get() = pageParam
    override val roomId: EventParam get() = resultParam
    val roomName: EventParam get() = switchParam
    val page: EventParam get() = errorParam

    enum class Action(override val value: String, val desc: String) : StatAction {
        EDIT_ROOM_COVER("edit_room_cover", "编辑房间封面"),
        EDIT_ROOM_NAME("edit_room_name", "编辑房间名"),
        EDIT_ROOM_ANNOUNCEMENT("edit_room_announcement", "编辑房间公告"),
    }

    enum class Page(override val value: String, val desc: String) : StatAction {
        ROOM_SETTING("1", "房间设置")
    }

    enum class Btn(override val value: String, val desc: String) : StatAction {
        ROOM_COVER("1", "房间封面"),
        ROOM_NAME("2", "房间名"),
        ROOM_ANNOUNCEMENT("3", "房间公告"),
        ROOM_MUSIC("4", "房间音乐"),
        ROOM_LOCK("5", "锁房"),
        PUBLIC_SCREEN("6", "公屏")
    }

    /**
     * Returns the constructor's action, which is BTN_CLICK or SHOW for the companion functions
     * below.
     */
    override val action: StatAction get() = action2

    companion object {
        fun reportError(action: Action, result: CommonEventValue.Result, error: String) {
            RoomSettingStatEvent(action).apply {
                // The current uid goes under the "duration" key, and the owner uid is passed as
                // null when roomInfo is null.
                duration.withValue(getRoomService().uid)
                ownerUid.withValue(getRoomService().roomInfo?.ownerUid)
                // "this." is needed: the parameter named result shadows the property here
                this.result.withValue(Page.ROOM_SETTING)
                // Fills "result" and "error", so an error event carries page "1", the outcome and
                // the message.
                roomId.withValue(result)
                page.withValue(error)
                report()
            }
        }

        /**
         * With the default, a button event sends switch OPEN; for example, Btn.ROOM_LOCK sends btn
         * "5".
         */
        fun reportButtonClick(btn: Btn, switch: CommonEventValue.Switch = CommonEventValue.Switch.OPEN) {
            RoomSettingStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                duration.withValue(getRoomService().uid)
                ownerUid.withValue(getRoomService().roomInfo?.ownerUid)
                ownerId.withValue(btn)
                result.withValue(Page.ROOM_SETTING)
                roomName.withValue(switch)
                report()
            }
        }

        fun reportShow() {
            RoomSettingStatEvent(CommonEventValue.Action.SHOW).apply {
                duration.withValue(getRoomService().uid)
                ownerUid.withValue(getRoomService().roomInfo?.ownerUid)
                // A show event sets only the uid, the owner and page "1", and leaves btn, switch,
                // result and error unset.
                result.withValue(Page.ROOM_SETTING)
                report()
            }
        }
    }
}
