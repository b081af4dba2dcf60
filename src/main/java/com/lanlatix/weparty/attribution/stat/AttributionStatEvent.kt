package com.lanlatix.weparty.attribution.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

/**
 * 归因统计: how long the attribution SDK took to hand over its first conversion data (AttributionManager).
 */
class AttributionStatEvent(
    override val action: EventValue
) : StatEvent("attribution") {

    val type = EventParam("type")

    /** Milliseconds from AttributionManager.initialize to the first conversion callback. */
    val useTime = EventParam("use_time")

    /** 1: the first conversion this install stored; 2: an earlier launch already got one. */
    val status = EventParam("status")

    enum class Action(override val value: String, val desc: String) : EventValue {
        CONVERSION_USE_TIME("conversion_use_time", "转化数据耗时")
    }

    enum class Type(override val value: String, val desc: String) : EventValue {
        AF("af", "AppsFlyer")
    }
}
