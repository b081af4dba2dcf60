/*
 * Defines the init_profile_complete event, whose action defaults to empty; reportProfileComplete
 * sends it on each call.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class InitProfileCompleteEvent(override val action: EventValue = CommonEventValue.Action.EMPTY) : BaseStatEvent("init_profile_complete")
