/*
 * Describes statistics events logged under the "message_detail" name: the caller supplies the
 * action, and the event exposes button, result, error, operated uid and source parameters.
 */
package com.lanlatix.weparty.message.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class MessageDetailStatEvent(
    override val action: StatAction
) : BaseStatEvent("message_detail") {
    val btn = EventParam("btn")
    val result = EventParam("result")
    val error = EventParam("error")
    val opUid = EventParam("op_uid")
    val source = EventParam("source")

    enum class Btn(override val value: String, val desc: String) : StatAction {
        SEND_MSG("1", "发送消息")
    }
}
