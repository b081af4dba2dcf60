/*
 * Builds and reports gift-box analytics events through two companion helpers, one for the box
 * being shown and one for a button click inside it. Each helper creates a new event with a common
 * action, reads the current room id from RoomManager, and sets the page to GIFT_BOARD. The click
 * helper also records which Btn was pressed. Each helper then calls report().
 */
package com.lanlatix.weparty.gift.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.RoomManager

/**
 * The "gift_box" name passed to BaseStatEvent equals Page.GIFT_BOARD's value, so every event here
 * carries the same string as both event name and page.
 */
class GiftBoardOperaStatEvent(
    override val action: StatAction
) : BaseStatEvent("gift_box") {
    enum class Page(override val value: String, val desc: String) : StatAction {
        GIFT_BOARD("gift_box", "礼物栏")
    }

    /**
     * Each value is a short numeric code sent as the btn parameter, for example "3" for the send
     * button.
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        SELECT_USER("1", "礼物栏内送礼对象选择"),
        COINS_BALANCE("2", "礼物栏内余额按钮"),
        SEND_BTN("3", "送礼按钮"),
        SELECT_COUNT("4", "选择数量")
    }

    val roomId: BaseStatEvent.EventParam = EventParam("room_id")
    val button: BaseStatEvent.EventParam = EventParam("btn")
    val page: BaseStatEvent.EventParam = EventParam("page")
    private val ownerId: BaseStatEvent.EventParam = EventParam("owner_id")

    companion object {
        fun trackShow() {
            val event = GiftBoardOperaStatEvent(CommonEventValue.Action.SHOW)
            event.roomId.withValue(RoomManager.roomId)
            event.page.withValue(Page.GIFT_BOARD)
            event.report()
        }

        // Differs from trackShow only in the BTN_CLICK action and the extra btn parameter.
        fun trackButtonClick(btn: Btn) {
            val event = GiftBoardOperaStatEvent(CommonEventValue.Action.BTN_CLICK)
            event.roomId.withValue(RoomManager.roomId)
            event.button.withValue(btn)
            event.page.withValue(Page.GIFT_BOARD)
            event.report()
        }
    }
}
