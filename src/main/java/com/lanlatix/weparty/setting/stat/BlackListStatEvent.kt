/*
 * Statistics event named blacklist; its Btn entries are StatAction values, so one is passed in as
 * action to record which control was tapped.
 */
package com.lanlatix.weparty.setting.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class BlackListStatEvent(override val action: StatAction) : BaseStatEvent("blacklist") {
    /**
     * 按钮
     */
    val button = EventParam("btn")

    /**
     * 按钮动作
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        /**
         * 头像
         */
        AVATAR("1", "头像"),

        /**
         * 移除黑名单
         */
        DELETE("2", "移除黑名单");
    }
}
