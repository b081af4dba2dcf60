/*
 * Defines the open_app_second_day event, whose action defaults to empty; sent by
 * reportOpenAppSecondDay.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class OpenAppSecondDayEvent(override val action: EventValue = CommonEventValue.Action.EMPTY) : BaseStatEvent("open_app_second_day")
