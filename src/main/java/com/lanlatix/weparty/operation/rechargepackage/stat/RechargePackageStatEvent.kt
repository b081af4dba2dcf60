/*
 * Builds analytics events named first_recharge that carry a source parameter. Source gives each
 * entry point a string code and a Chinese description.
 */
package com.lanlatix.weparty.operation.rechargepackage.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class RechargePackageStatEvent(override val action: StatAction) :
    BaseStatEvent("first_recharge") {

    val source = EventParam("source")

    /**
     * These codes do not match EntranceType values. The wallet page is 3 here but 0 there.
     */
    enum class Source(override val value: String, val desc: String) : StatAction {
        ROOM_OPERATION("1", "房间活动"),               //房间活动
        GIFT_PANEL("2", "礼物面板"),                   //礼物面板
        WALLET_COIN("3", "钱包金币页")                 //钱包金币页
    }
}
