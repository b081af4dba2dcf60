/*
 * Defines a statistics event reported under the top_supporter_invite name, with result and code
 * parameters. Action lists the page-exposure and share actions. SHARE_RESULT gives values for a
 * share's success, failure or cancel.
 */
package com.lanlatix.weparty.operation.invite.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class BigSupportEvent(override val action: StatAction) : BaseStatEvent("top_supporter_invite") {
    val result = EventParam("result")
    val code = EventParam("code")

    enum class Action(override val value: String, val desc: String) : StatAction {
        SHOW_BIG_SUPPORT("0", "大R邀请页曝光"),
        SHARE("1", "分享");
    }

    enum class SHARE_RESULT(override val value: String, val desc: String) : StatAction {
        SUCCESS("0", "成功"),
        FAIL("1", "失败"),
        CANCEL("2", "取消");
    }
}
