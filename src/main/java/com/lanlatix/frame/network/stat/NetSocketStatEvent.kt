/*
 * Statistics event sent as "net_socket" that describes socket connects and messages. Nested enums
 * supply coded values for the action, the connection result and the message direction.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class NetSocketStatEvent(override val action: EventValue) : StatEvent("net_socket") {

    val connectResult = EventParam("connect_result")
    val error = EventParam("error")
    val code = EventParam("code")
    val reason = EventParam("reason")
    val type = EventParam("type")
    val uri = EventParam("uri")
    val seqId = EventParam("seq_id")

    enum class Action(override val value: String, val desc: String) : EventValue {
        CONNECT("connect", "网络连接"),
        MSG("msg", "消息")
    }

    /**
     * Codes "0" to "3" run from connected to failure.
     */
    enum class ConnectResult(override val value: String, val desc: String) : EventValue {
        CONNECTED("0", "已连接"),
        CLOSING("1", "连接关闭中"),
        CLOSED("2", "连接已关闭"),
        FAILURE("3", "连接异常")
    }

    enum class Type(override val value: String, val desc: String) : EventValue {
        SEND("0", "发送"),
        RECEIVE("1", "接收"),

    }
}
