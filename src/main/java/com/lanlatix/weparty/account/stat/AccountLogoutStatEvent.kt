/*
 * Declares the "account_logout" statistics event with "reason" and "op_uid" parameter keys; the
 * nested Action enum gives word codes such as "kick_out" and "token_expire".
 */
package com.lanlatix.weparty.account.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class AccountLogoutStatEvent(override val action: StatAction):
    BaseStatEvent("account_logout") {

    val reasonStat = EventParam("reason")
    val opUidStat = EventParam("op_uid")

    enum class Action(override val value: String, val desc: String) : StatAction {
        KICK_OUT("kick_out", desc = "踢出"),
        TOKEN_EXPIRE("token_expire", desc = "token过期"),
        USER_BANNED("user_banned", desc = "封禁"),
        INITIATIVE("initiative", desc = "主动")
    }

}
