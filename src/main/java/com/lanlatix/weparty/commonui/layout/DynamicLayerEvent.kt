/*
 * Statistics event named dynamic_layer; DynamicLayers reports ADD_VIEW with error holding the
 * exception message and message holding a state snapshot.
 */
package com.lanlatix.weparty.commonui.layout

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class DynamicLayerEvent(override val action: EventValue) : StatEvent("dynamic_layer") {

    val error = EventParam("error")
    val message = EventParam("message")

    enum class Action(override val value: String, val desc: String) : EventValue {
        ADD_VIEW("addView", "添加View")
    }
}
