/*
 * Defines the "me_tab_click" statistics event; its action can be any StatAction, such as a nested
 * Page or Btn constant pairing a string code with a Chinese label.
 */
package com.lanlatix.weparty.profile.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class MeTabStatEvent(override val action: StatAction) : BaseStatEvent("me_tab_click") {
    val pageStat = EventParam("page")
    val btnStat = EventParam("btn")

    enum class Page(override val value: String, val desc: String) : StatAction {
        ME_TAB("1", "我的页面")
    }

    /**
     * Codes ignore declaration order: FAN is "6", while the later RECHARGE_AND_INCOME is "2".
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        AVATAR("1", "头像"),
        FAN("6", "粉丝入口"),
        FOLLOW("7", "关注入口"),
        RECHARGE_AND_INCOME("2", "充值与钱包"),
        LANGUAGE("3", "语言"),
        FEEDBACK("4", "反馈"),
        SETTINGS("5", "设置"),
        MESSAGE("8", "消息"),
        LEVEL("9", "等级");
    }
}
