/*
 * Statistics event named feedback, built with a StatAction such as Btn.COMPLETE; the btn parameter
 * is declared beside it.
 */
package com.lanlatix.weparty.setting.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class FeedbackStatEvent(override val action: StatAction) : BaseStatEvent("feedback") {
    /**
     * 按钮
     */
    val button = EventParam("btn")

    /**
     * 按钮动作
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        /**
         * 完成
         */
        COMPLETE("1", "完成");
    }
}
