package com.lanlatix.weparty.follow.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

/**
 * Event named fans_follow_list: a page of the relationship screen shown. Its parameter key is page.
 */
class FansFollowListStatEvent(override val action: EventValue) : StatEvent("fans_follow_list") {
    val page = EventParam("page")

    enum class Page(override val value: String) : EventValue {
        FAN("fan"),
        FOLLOW("follow")
    }
}
