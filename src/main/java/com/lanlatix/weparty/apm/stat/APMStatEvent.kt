/*
 * Statistics event under the "apm" category whose action is ANR, UI block, memory leak or crash.
 */
package com.lanlatix.weparty.apm.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class APMStatEvent(
    override val action: EventValue
) : StatEvent("apm") {

    enum class Action(override val value: String, val desc: String) : EventValue {
        ANR("anr", "ANR"),
        UI_BLOCK("ui_block", "UI卡顿"),
        MEMORY_LEAK("memory_leak", "内存泄露"),
        CRASH("crash", "崩溃")
    }
}
