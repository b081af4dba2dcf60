/*
 * Defines the "profile_menu" statistics event with one "btn" parameter; the nested Btn constants
 * give actions for reporting and for adding to or removing from the block list, coded "1" to "3".
 */
package com.lanlatix.weparty.profile.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class ProfileMenuStatEvent(override val action: StatAction) : BaseStatEvent("profile_menu") {
    val btnStat = EventParam("btn")

    enum class Btn(override val value: String, val desc: String) : StatAction {
        REPORT("1", "举报"),
        ADD_BLOCKED_LIST("2", "加入黑名单"),
        REMOVE_BLOCKED_LIST("3", "移除黑名单");
    }
}
