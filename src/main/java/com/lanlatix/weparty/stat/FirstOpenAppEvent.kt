/*
 * Defines the first_open_app event, whose action defaults to empty; reportFirstOpen sends it at
 * most once.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class FirstOpenAppEvent(override val action: EventValue = CommonEventValue.Action.EMPTY) : BaseStatEvent("first_open_app")
