/*
 * Defines the "call" statistics event: it carries the action chosen at construction, plus room ID,
 * source, result and error parameters to fill before reporting.
 */
package com.lanlatix.weparty.call.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class CallStatEvent(override val action: StatAction) : BaseStatEvent("call") {

    enum class Action(override val value: String, val desc: String) : StatAction {
        //进入通话
        JOIN_CALL("join_call", "进入通话")
    }

    val roomId = EventParam("room_id")                  //房间ID
    val source = EventParam("source")               //数据来源
    val result = EventParam("result")		        //结果
    val error = EventParam("error")		            //错误信息
}
