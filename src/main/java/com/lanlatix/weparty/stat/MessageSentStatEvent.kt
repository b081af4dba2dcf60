package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

/** Sent once a message of a one-to-one session has reached the server. */
class MessageSentStatEvent(override val action: EventValue = CommonEventValue.Action.EMPTY) : BaseStatEvent("message_sent")
