/*
 * Describes a statistics event named "follow" whose action the caller supplies, with result,
 * error, source and target-uid parameters.
 */
package com.lanlatix.weparty.module.follow.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class FollowStatEvent(override val action: EventValue) : StatEvent("follow") {
    val result = EventParam("result")
    val error = EventParam("error")
    val source = EventParam("source")
    // 操作对象的uid
    val opUid = EventParam("op_uid")
    /**
     * Each value is the recorded action string; desc is a readable label.
     */
    enum class Action(
        override val value: String,
        val desc: String,
    ) : EventValue {
        FOLLOW("follow", "关注"),
        UN_FOLLOW("un_follow", "取消关注")
    }
}
