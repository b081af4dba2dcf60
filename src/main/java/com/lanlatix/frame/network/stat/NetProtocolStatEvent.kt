package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatClientError
import com.lanlatix.frame.statistics.StatEvent
import org.json.JSONObject

class NetProtocolStatEvent(override val action: EventValue) : StatEvent("net_protocol") {
    val seqId = StatEvent.EventParam<Int>("seq_id")
    val uri = StatEvent.EventParam<String>("uri")
    val code = StatEvent.EventParam<Int>("code")
    val serverCode = StatEvent.EventParam<Int>("server_code")
    val duration = StatEvent.EventParam<Long>("duration")
    val error = StatEvent.EventParam<String>("error")
    val host = StatEvent.EventParam<String>("host")
    var protocol: StatEvent.EventParam<Int> = StatEvent.EventParam("protocol")
    var newVersion = StatEvent.EventParam<Int>("new_version")

    /**
     * Yields an error only for a failed, non-cancelled call with a known uri. A code of 200, a
     * missing uri, or the error text "Canceled" all give null.
     */
    override fun getStatError(): StatClientError? {
        if (this.code.value == 200) {
            return null
        }

        val uriStr = this.uri.value?.toString() ?: return null
        if (this.error.value == "Canceled") {
            return null;
        }

        // A missing host still leaves the slash, so uri "a/b" becomes "/a/b".
        val hostStr = this.host.value?.toString() ?: ""
        var detail = JSONObject()
        detail.put("code", code.value)
        detail.put("error", error.value)
        return StatClientError("$hostStr/$uriStr", detail.toString())
    }

    enum class Action(override val value: String, val desc: String) : EventValue {
        HTTP("http", "http"),
        SOCKET_MSG("socket_msg", "长链接发送消息"),
        SOCKET_CONNECT("socket_connect", "长链接链接")
    }
}
