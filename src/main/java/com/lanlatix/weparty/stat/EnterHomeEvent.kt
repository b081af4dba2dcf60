/*
 * Defines the enter_home event, whose action defaults to empty unless the caller passes one.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class EnterHomeEvent(override val action: EventValue = CommonEventValue.Action.EMPTY) : BaseStatEvent("enter_home")
