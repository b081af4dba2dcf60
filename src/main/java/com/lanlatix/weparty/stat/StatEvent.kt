/*
 * Base class that fixes every subclass's action to empty; the subclasses here override only the
 * report types.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

open class StatEvent(override val eventId: String) : BaseStatEvent(eventId) {
    override val action: EventValue
        get() = CommonEventValue.Action.EMPTY
}
