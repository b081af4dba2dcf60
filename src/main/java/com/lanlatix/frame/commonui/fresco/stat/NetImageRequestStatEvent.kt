package com.lanlatix.frame.commonui.fresco.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

/**
 * Every event is named "image_request". The action reported is whichever one the constructor
 * received.
 */
class NetImageRequestStatEvent(override val action: StatAction): BaseStatEvent("image_request") {

    val result = EventParam("result")

    init {
        // The host param is created but not kept in a field.
        EventParam("host")
    }

    enum class Action(override val value: String, val desc: String): StatAction {
        RESULT("result", "结果");
    }
}
