/*
 * Defines the send_gift analytics event as named parameters, such as room, recipient, gift, count,
 * currency, location and result. Unlike the gift-box event, it has no companion helper, so the
 * caller must fill the parameters and report the event itself.
 */
package com.lanlatix.weparty.gift.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class SendGiftStatEvent(
    override val action: StatAction
) : BaseStatEvent("send_gift") {
    enum class Action(override val value: String, val desc: String) : StatAction {
        SEND_GIFT("send_gift", "送礼")
    }

    /**
     * Location codes record where a gift was sent from: "1" for a room profile card, "2" for the
     * gift box.
     */
    enum class Location(override val value: String, val desc: String) : StatAction {
        ROOM_PROFILE("1", "房间用户资料卡"),
        GIFT_BOX("2", "礼物栏")
    }

    val roomId: BaseStatEvent.EventParam = EventParam("room_id")
    var toUid: BaseStatEvent.EventParam = EventParam("to_uid")
    val giftId: BaseStatEvent.EventParam = EventParam("gift_id")
    val num: BaseStatEvent.EventParam = EventParam("num")
    val currencyType: BaseStatEvent.EventParam = EventParam("currency_type")
    val currencyCount: BaseStatEvent.EventParam = EventParam("currency_count")
    val location: BaseStatEvent.EventParam = EventParam("location")
    val result: BaseStatEvent.EventParam = EventParam("result")
}
