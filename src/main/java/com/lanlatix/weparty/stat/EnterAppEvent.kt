/*
 * Defines the enter_app event, whose action defaults to empty unless the caller passes one.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class EnterAppEvent(override val action: EventValue = CommonEventValue.Action.EMPTY) : BaseStatEvent("enter_app")
