/*
 * Defines the "profile_menu" statistics event, whose action is a supplied EventValue such as a Btn
 * code for report, block or unblock.
 */
package com.lanlatix.weparty.module.profile.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class ProfileMenuStatEvent(override val action: EventValue) : StatEvent("profile_menu") {
    val btnParam = EventParam("btn")
    /**
     * Each button has a string code from "1" to "3" that is sent as the event value, plus a
     * Chinese description.
     */
    @Suppress("UNUSED")
    enum class Btn(override val value: String, val desc: String) : EventValue {
        // 举报
        REPORT("1", "举报"),
        // 加入黑名单
        ADD_BLOCKED_LIST("2", "加入黑名单"),
        // 移除黑名单
        REMOVE_BLOCKED_LIST("3", "移除黑名单"),
    }
}
